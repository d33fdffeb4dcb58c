/*
 * Checks the app config repository against the test server's seeded apps. getMenuConfig takes no
 * id and reads the app id from appIdStorage, so useApp must run first, while getAppConfig and
 * getAppDetails take the id directly. Deferred results are awaited inside runBlocking.
 * Callback-style calls go through awaitCallbacks, whose outcome carries either result or errorId
 * and errorMsg.
 */
package com.ralvevex.app7282.component.network

import com.ralvevex.app7282.R
import com.ralvevex.app7282.appGraph
import com.ralvevex.app7282.awaitCallbacks
import com.ralvevex.app7282.model.settings.NavigationItem
import com.ralvevex.app7282.model.settings.appconfig.isBrandValid
import com.ralvevex.app7282.model.settings.appconfig.isSettingsValid
import com.ralvevex.app7282.model.settings.appstyle.TemplateType
import com.ralvevex.app7282.model.settings.menu.MenuType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppConfigRepositoryTest {

    /**
     * JUnit makes a new test instance for each test method, so each test builds its own graph and
     * repository.
     */
    private val graph = appGraph()
    private val repository = graph.appConfigRepository

    private fun useApp(appId: Int) = graph.appIdStorage.store(appId)

    @Test
    fun fetchesTheMenuAndAppConfigOfTheApp() = runBlocking {
        useApp(7282)
        val menuConfig = repository.getMenuConfig().await()
        val appConfig = repository.getAppConfig(7282).await()

        assertEquals(MenuType.ESSENTIAL, menuConfig.menuType)
        assertEquals(NavigationItem.MenuType.FEED, menuConfig.navigationItems.first().type)
        assertEquals(10, menuConfig.navigationItems.size)
        assertEquals(TemplateType.BLUEBERRY, appConfig.appStyle!!.feedTemplateType)
        assertEquals("brand_logo.png", appConfig.brand!!.imageName)
        assertTrue(appConfig.isBrandValid && appConfig.isSettingsValid)

        // availableCurrencies and isPrivateApp are read from storage, so the config has to be
        // stored before they are checked.
        graph.appConfigStorage.store(appConfig)
        assertEquals("$", graph.appConfigStorage.availableCurrencies.single().symbolNative)
        assertFalse(graph.appConfigStorage.isPrivateApp)
    }

    @Test
    fun theConfigsTheSplashRefuses() = runBlocking {
        // Each id selects a seeded app that fails a different check: an empty menu, an invalid
        // brand, or a valid brand with invalid settings.
        useApp(1001)
        assertTrue(repository.getMenuConfig().await().navigationItems.isEmpty())
        assertFalse(repository.getAppConfig(1002).await().isBrandValid)
        val invalidSettings = repository.getAppConfig(1003).await()
        assertTrue(invalidSettings.isBrandValid)
        assertFalse(invalidSettings.isSettingsValid)
    }

    @Test
    fun aMissingAppReachesTheErrorCallback() {
        // App 1004 fails with an error. The outcome carries the string resource whose name matches
        // the server's error key.
        val outcome = awaitCallbacks<Any> { context, onSuccess, onFailed ->
            repository.getAppDetails(1004, context, onSuccess, onFailed)
        }
        assertEquals(R.string.ERROR_APPLICATION_NOT_FOUND, outcome.errorId)
        assertEquals("ERROR_APPLICATION_NOT_FOUND", outcome.errorMsg)
    }

    @Test
    fun fetchesTheAppDetails() {
        val details = awaitCallbacks<com.ralvevex.app7282.model.about.appdetailsmodel.AppDetailsModel> { context, onSuccess, onFailed ->
            repository.getAppDetails(7282, context, onSuccess, onFailed)
        }.result!!
        assertEquals("Corner Shop", details.name)
        assertEquals("+1 555 0100", details.phoneNumbers.single().phoneNumber)
    }
}
