package com.ralvevex.app7282

import android.content.Intent
import com.ralvevex.app7282.activity.menu.MenuActivity
import com.ralvevex.app7282.activity.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The program's start (see README): the server stand-in, then the launcher activity with the app id
 * of -Dapp.id (7282 when unset), following each activity it starts and printing each screen; in
 * the menu it opens every navigation item in turn. Run it alone with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        TestServer.start()
        Screens.grantPermissions()
        val intent = Intent(Screens.app, SplashActivity::class.java)
        System.getProperty("app.id")?.let { intent.putExtra("APP_ID_EXTRA", it.toInt()) }
        var activity = Screens.launch<android.app.Activity>(intent)
        while (true) {
            val next = Screens.awaitNextActivity()
            println(Screens.describe(activity))
            if (next == null) break
            activity = Screens.launch(next)
            if (activity is MenuActivity) break
        }
        if (activity is MenuActivity) {
            Screens.runUntil(3_000) { false }
            println(Screens.describe(activity))
            for (item in activity.menuConfigStorage.navigationItems) {
                // each item from the home page, as after the app's own home navigation
                activity.navigationController.goHomePage()
                Screens.runUntil(1_000) { false }
                val opened = runCatching { Screens.openMenu(activity); Screens.click(activity, item.name) }
                println("-- ${item.name} (${item.type})" + (opened.exceptionOrNull()?.let { ": not opened, $it" } ?: ""))
                if (opened.isSuccess) println(Screens.describe(activity))
            }
        }
    }
}
