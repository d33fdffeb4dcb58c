package com.ralvevex.app7282.menu

import android.content.Intent
import com.ralvevex.app7282.R
import com.ralvevex.app7282.Screens
import com.ralvevex.app7282.TestServer
import com.ralvevex.app7282.activity.menu.MenuActivity
import com.ralvevex.app7282.activity.splash.SplashActivity
import com.ralvevex.app7282.fragment.account.MyAccountFragment
import com.ralvevex.app7282.signInElsewhere
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A 401 whose refresh the server refuses logs the user out, in a class of its own: it alone posts
 * the logout events while the menu it starts is the only one subscribed (Screens.launch destroys
 * the activities of earlier tests).
 */
@RunWith(RobolectricTestRunner::class)
class UnauthorizedTest {

    @Test
    fun revokedTokensLogOutAndTheMenuShowsSignIn() {
        TestServer.start()
        Screens.grantPermissions()
        Screens.launch<SplashActivity>(Intent(Screens.app, SplashActivity::class.java).putExtra("APP_ID_EXTRA", 7282))
        val menu = Screens.launch<MenuActivity>(Screens.awaitNextActivity()!!)
        Screens.runUntil(2_000) { false }
        Screens.signIn(menu)
        // both tokens the app holds are revoked: the client signed in elsewhere
        signInElsewhere()

        Screens.openMenu(menu)
        Screens.click(menu, "My account")
        assertTrue(Screens.runUntil { (menu.supportFragmentManager.findFragmentById(R.id.fragment_container) as? MyAccountFragment)?.isVisible == true })
        assertFalse(menu.accountManager.isAccountExist)
        menu.navigationController.goHomePage()
        Screens.runUntil(1_000) { false }
        Screens.openMenu(menu)
        assertFalse(Screens.texts(menu.window.decorView).contains(menu.getString(R.string.core_log_out)))
    }
}
