package com.ralvevex.app7282

import android.content.Intent
import android.view.View
import com.ralvevex.app7282.activity.menu.MenuActivity
import com.ralvevex.app7282.activity.splash.SplashActivity
import com.ralvevex.app7282.model.settings.NavigationItem
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The program's start (see README): the server stand-in, then the launcher activity with the app id
 * of -Dapp.id (7282 when unset), following each activity it starts and printing each screen; in
 * the menu it taps every navigation item's own row in the side menu in turn, and names the items
 * that opened no screen. Not part of the default test run: run it with -Dtest=StartApp.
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
            val notOpened = mutableListOf<String>()
            val items = activity.menuConfigStorage.navigationItems
            // each item from the home page, as after the app's own home navigation; the home
            // page's own item last, from the section before it
            for (item in items.drop(1) + items.first()) {
                if (item != items.first()) activity.navigationController.goHomePage()
                Screens.runUntil(1_000) { false }
                val before = activity.shownFragment()
                val opened = runCatching {
                    Screens.openMenu(activity)
                    val sideMenu = sideMenu(activity)
                    Screens.click(activity, rowLabel(sideMenu, item), sideMenu)
                    check(activity.shownFragment() !== before) { "its row opened no screen" }
                }
                println("-- ${item.name} (${item.type})" + (opened.exceptionOrNull()?.let { ": not opened, $it" } ?: ""))
                if (opened.isSuccess) println(Screens.describe(activity)) else notOpened.add(item.name)
            }
            println(if (notOpened.isEmpty()) "every navigation item opened its screen" else "not opened: $notOpened")
        }
    }

    private fun MenuActivity.shownFragment() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    /** The side menu of any menu style: the part beside the screens' container that holds the item list. */
    private fun sideMenu(activity: MenuActivity): View {
        var view = activity.findViewById<View>(R.id.navigation_recycler)
        while ((view.parent as View).findViewById<View>(R.id.fragment_container) == null) view = view.parent as View
        return view
    }

    /**
     * The label of the item's own row: settings has a row of the layout's own text, and the
     * SUBSTANCE menu opens the account from its profile header (the user's name or the sign-in
     * prompt).
     */
    private fun rowLabel(sideMenu: View, item: NavigationItem): String {
        val profile = sideMenu.findViewById<View>(R.id.user_profile)?.takeIf { it.isShown }
        return when {
            item.type == NavigationItem.MenuType.MY_SETTINGS -> sideMenu.context.getString(R.string.MY_SETTINGS)
            item.type == NavigationItem.MenuType.MY_ACCOUNT && profile != null -> Screens.texts(profile).first()
            else -> item.name
        }
    }
}
