package com.ralvevex.app7282.account

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import com.google.firebase.messaging.RemoteMessage
import com.ralvevex.app7282.R
import com.ralvevex.app7282.Screens
import com.ralvevex.app7282.TestServer
import com.ralvevex.app7282.UserLocationService
import com.ralvevex.app7282.activity.base.BaseActivity
import com.ralvevex.app7282.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app7282.activity.menu.MenuActivity
import com.ralvevex.app7282.activity.privateapp.LoginOneActivity
import com.ralvevex.app7282.activity.privateapp.LoginTwoActivity
import com.ralvevex.app7282.activity.splash.SplashActivity
import com.ralvevex.app7282.fragment.account.LoginNavigationController
import com.ralvevex.app7282.fragment.account.MyAccountFragment
import com.ralvevex.app7282.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app7282.model.settings.NavigationItem
import com.ralvevex.app7282.push.fcm.FirebaseNotificationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The account jobs from the program's start against the server stand-in: private login, sign up and
 * log in, edit profile, settings, a push message and the device location.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    @Test
    fun privateAppLogsInThenOpensMenu() {
        // Each pair is an app id and the login activity that splash must start for it.
        for ((appId, loginClass) in listOf(7285 to LoginOneActivity::class.java, 7286 to LoginTwoActivity::class.java)) {
            splash(appId)
            val next = Screens.awaitNextActivity()!!
            assertEquals(loginClass.name, next.component!!.className)
            val login = Screens.launch<Activity>(next)
            login.findViewById<EditText>(R.id.email_edit).setText("demo@shop.example")
            login.findViewById<EditText>(R.id.password_edit).setText("wrong12")
            login.findViewById<View>(R.id.btn_login).performClick()
            // The wrong password comes first, and the toast text is the only sign of the failure;
            // runUntil returns false after its 20 s default if that text never shows.
            assertTrue(Screens.runUntil { ShadowToast.getTextOfLatestToast() == "The email or password is incorrect" })
            login.findViewById<EditText>(R.id.password_edit).setText("secret1")
            login.findViewById<View>(R.id.btn_login).performClick()
            // With the right password, the next activity the app starts must be MenuActivity.
            assertEquals(MenuActivity::class.java.name, Screens.awaitNextActivity()!!.component!!.className)
            // Logs out so the next app id in the loop starts signed out.
            LoggedUserSessionHelper.logOutUser((login as BaseActivity).accountManager)
        }
    }

    @Test
    fun loginDialogAndPopupLogIn() {
        for (appId in listOf(7282, 7283)) {
            val menu = menu(appId)
            // the shop's login dialog (BLUEBERRY), the timed login popup (SUBSTANCE)
            val dialog = if (appId == 7282) menu.shopTemplate.createLoginDialogFragment() else menu.mainTemplate.createLoginPopupFragment()
            dialog.show(menu.supportFragmentManager, "login")
            // The looper has to run before requireDialog, which throws while the dialog is not yet
            // created.
            Screens.runUntil(1_000) { false }
            val root = dialog.requireDialog().window!!.decorView
            (Screens.find(root) { it.id == R.id.email_edit } as EditText).setText("demo@shop.example")
            (Screens.find(root) { it.id == R.id.password_edit } as EditText).setText("secret1")
            root.findViewById<View>(R.id.login_button).performClick()
            // The app id in the message names which template failed.
            assertTrue("$appId", Screens.runUntil { menu.accountManager.isAccountExist() })
            LoggedUserSessionHelper.logOutUser(menu.accountManager)
        }
    }

    @Test
    fun signUpThenLogOutAndLogIn() {
        val menu = menu(7282)
        menu.navigationController.goLoginSignIn()
        Screens.runUntil(2_000) { false }
        // the sign-up rules: a confirmation that differs, then an email already taken
        signUp(menu, "fresh@shop.example", "secret2", "secret3")
        // A confirmation that differs must store no account; click has already run the looper for
        // 1.5 s, so any login would have happened.
        assertFalse(menu.accountManager.isAccountExist())
        signUp(menu, "demo@shop.example", "secret2", "secret2")
        assertTrue(Screens.runUntil { ShadowToast.getTextOfLatestToast() == "An account with this email already exists" })
        signUp(menu, "fresh@shop.example", "secret2", "secret2")
        // Only the third try, with a free email and matching passwords, signs in.
        assertTrue(Screens.runUntil { menu.accountManager.isAccountExist() })

        menu.navigationController.goLoginSignIn() // with a token: logs out, then the sign-in screen
        Screens.runUntil(2_000) { false }
        assertFalse(menu.accountManager.isAccountExist())
        edit(menu, R.id.email_edit).setText("fresh@shop.example")
        edit(menu, R.id.password_edit).setText("secret2")
        // This screen's button is loginByEmailButton, not the login_btn used on the
        // forgot-password path.
        click(menu, R.id.loginByEmailButton)
        assertTrue(Screens.runUntil { menu.accountManager.isAccountExist() })
        // restoreAccount gives the stored account, and its email must be the one just signed up;
        // the !! fails when none is stored.
        assertEquals("fresh@shop.example", menu.accountManager.restoreAccount()!!.email)
    }

    @Test
    fun signUpStillWorksAfterARotation() {
        val menu = menu(7282)
        menu.navigationController.goLoginSignIn()
        Screens.runUntil(2_000) { false }
        // recreate destroys menu and returns a new activity, so every later step uses rotated.
        val rotated = Screens.recreate(menu)
        Screens.runUntil(2_000) { false }
        signUp(rotated, "turned@shop.example", "secret2", "secret2")
        assertTrue(Screens.runUntil { rotated.accountManager.isAccountExist() })
    }

    @Test
    fun forgotPasswordMailsANewOne() {
        val menu = menu(7283)
        menu.navigationController.goLoginSignIn()
        Screens.runUntil(2_000) { false }
        // Reaches the login screen's navigation through MyAccountFragment's first child fragment,
        // cast to LoginNavigationController; the cast fails if another fragment is first.
        val login = menu.supportFragmentManager.findFragmentByTag(MyAccountFragment.TAG)!!.childFragmentManager.fragments[0] as LoginNavigationController
        login.goForgetPassword()
        Screens.runUntil(1_000) { false }
        edit(menu, R.id.emailEdit).setText("nobody@shop.example")
        click(menu, R.id.forgotPasswordBtn)
        assertTrue(Screens.runUntil { ShadowToast.getTextOfLatestToast() == "No account was found with this email" })
        edit(menu, R.id.emailEdit).setText("reset@shop.example")
        // The account is registered on the server only after the first request, so only the second
        // request can find it.
        register("reset@shop.example")
        click(menu, R.id.forgotPasswordBtn)
        assertTrue(Screens.runUntil { ShadowToast.getTextOfLatestToast() == "We have sent you a new password by email" })
        // Takes the new password from the mail JSON stored for that address; [^}]* keeps the match
        // inside one object, group 1 is the password, and the !! fails when no mail matches.
        val mailed = Regex("\"to\":\"reset@shop.example\",[^}]*\"new_password\":\"([^\"]+)\"").find(serverData("account_mails"))!!.groupValues[1]
        login.goLogin()
        Screens.runUntil(1_000) { false }
        edit(menu, R.id.email_edit).setText("reset@shop.example")
        edit(menu, R.id.password_edit).setText(mailed)
        click(menu, R.id.login_btn)
        assertTrue(Screens.runUntil { menu.accountManager.isAccountExist() })
    }

    @Test
    fun editedProfileIsSavedOnTheServer() {
        val menu = menu(7282)
        Screens.signIn(menu)
        menu.navigationController.goEditProfile()
        Screens.runUntil(2_000) { false }
        edit(menu, R.id.first_name).setText("Dana")
        edit(menu, R.id.last_name).setText("Smith")
        edit(menu, R.id.phone_number).setText("+15551234567")
        // Picks index 1 in each spinner, so every date and country field carries a selection.
        for (id in listOf(R.id.month_spinner, R.id.day_spinner, R.id.year_spinner, R.id.countries_spinner)) {
            (Screens.find(menu.window.decorView) { it.id == id } as Spinner).setSelection(1)
        }
        edit(menu, R.id.city_et).setText("Springfield")
        edit(menu, R.id.address_et).setText("1 Main St")
        edit(menu, R.id.zip_code_et).setText("12345")
        click(menu, R.id.save_account)
        // Polls the server's stored clients until the new first name is there, which proves the
        // save reached the server.
        assertTrue(Screens.runUntil { serverData("clients").contains("\"first_name\":\"Dana\"") })

        nav(menu, NavigationItem.MenuType.MY_ACCOUNT)
        // The profile screen must show the first and last names joined as one text.
        assertTrue(Screens.runUntil { menu.visible() is BaseMyProfileFragment && "Dana Smith" in Screens.texts(menu.window.decorView) })
    }

    @Test
    fun settingsAreSavedPerDevice() {
        val menu = menu(7284)
        nav(menu, NavigationItem.MenuType.MY_SETTINGS)
        val check = Screens.find(menu.window.decorView) { it.id == R.id.notification_check } as CheckBox
        assertTrue(Screens.runUntil { check.isShown })
        // The current state is read first, so the test holds whatever default the server gives;
        // the server must then store the opposite value.
        val shown = check.isChecked
        check.performClick()
        click(menu, R.id.save_account)
        assertTrue(Screens.runUntil { serverData("account_settings").contains("\"show_notifications\":${!shown}") })
    }

    @Test
    fun pushMessageOpensItsSection() {
        val menu = menu(7282)
        Screens.signIn(menu)
        // The service is built by Robolectric, and the message is handed straight to
        // onMessageReceived, as FCM would hand it.
        val service = Robolectric.buildService(FirebaseNotificationService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.example").addData("type", "2")
                .addData("alert", "Your order was delivered").addData("id", "5").build())
        val manager = Screens.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Looks the posted notification up under id 2; the !! fails if nothing was posted under
        // it.
        val notification = shadowOf(manager).getNotification(2)!!
        assertEquals("Your order was delivered", shadowOf(notification).contentText)

        // Finishing the menu makes the tapped intent start a new MenuActivity.
        menu.finish()
        // savedIntent is the intent the notification's PendingIntent would send on a tap.
        val tapped = shadowOf(notification.contentIntent).savedIntent
        val opened = Screens.launch<MenuActivity>(tapped)
        assertTrue(Screens.runUntil { opened.visible() is BaseMyProfileFragment })
    }

    @Test
    fun locationIsSentWithTheDeviceId() {
        splash(7282)
        Screens.awaitNextActivity()
        // Splash must have started UserLocationService; nextStartedService returns null if it
        // didn't, and .component then throws.
        val started = shadowOf(Screens.app).nextStartedService
        assertEquals(UserLocationService::class.java.name, started.component!!.className)
        val locationManager = Screens.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Enables GPS in the shadow before the service is created and started with the intent
        // splash sent.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        Robolectric.buildService(UserLocationService::class.java, started).create().startCommand(0, 1)
        // The simulated fix goes to the listeners registered with the location manager; the server
        // must then store both coordinates with the JSON formatting shown.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.5; longitude = 9.25 })
        assertTrue(Screens.runUntil { serverData("locations").contains("\"latitude\":48.5,\"longitude\":9.25") })
    }

    private fun splash(appId: Int): Activity {
        TestServer.start()
        Screens.grantPermissions()
        return Screens.launch(Intent(Screens.app, SplashActivity::class.java).putExtra("APP_ID_EXTRA", appId))
    }

    /**
     * Follows splash to the activity it starts next, launched as a MenuActivity, and lets it
     * settle for 1 s.
     */
    private fun menu(appId: Int): MenuActivity {
        splash(appId)
        val menu = Screens.launch<MenuActivity>(Screens.awaitNextActivity()!!)
        Screens.runUntil(1_000) { false }
        return menu
    }

    /**
     * Runs the drawer action for the first navigation item of that type without opening the
     * drawer; first throws if the app's menu has no such item.
     */
    private fun nav(menu: MenuActivity, type: NavigationItem.MenuType) {
        val item = menu.menuConfigStorage.navigationItems.first { it.type == type }
        menu.navigationController.getDrawerRunnables(item.type, item.itemId, false).run()
        Screens.runUntil(2_000) { false }
    }

    private fun signUp(menu: MenuActivity, email: String, password: String, confirmation: String) {
        edit(menu, R.id.sign_up_email_edit).setText(email)
        edit(menu, R.id.sign_up_password_edit).setText(password)
        edit(menu, R.id.confirm_password_edit).setText(confirmation)
        click(menu, R.id.sign_up_btn)
    }

    /** Signs up a client straight on the server, as another device would. */
    private fun register(email: String) {
        // Posts a form straight to the server's other-device path; the email is written into the
        // body unencoded.
        val connection = java.net.URL(TestServer.start() + "account/register/other-device").openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("email=$email&Password=secret9&AppId=7283".toByteArray()) }
        assertEquals(200, connection.responseCode)
    }

    private fun MenuActivity.visible() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    /**
     * Waits up to 20 s for a shown view with the id, then looks again and casts; if it never
     * shows, the cast of null throws.
     */
    private fun edit(activity: Activity, id: Int): EditText {
        Screens.runUntil { Screens.find(activity.window.decorView) { it.id == id && it.isShown } != null }
        return Screens.find(activity.window.decorView) { it.id == id && it.isShown } as EditText
    }

    private fun click(activity: Activity, id: Int) {
        // The view must be shown at the moment of the call (the !! fails otherwise); the looper
        // then runs 1.5 s for the reaction.
        Screens.find(activity.window.decorView) { it.id == id && it.isShown }!!.performClick()
        Screens.runUntil(1_500) { false }
    }

    /** The JSON text of what the server stand-in keeps under key. */
    private fun serverData(key: String): String {
        // The instance may come from another class loader, so it is read through reflection rather
        // than cast to StubServer.
        val server = TestServer.instance()
        val data = server.javaClass.getDeclaredField("data").apply { isAccessible = true }.get(server)
        // Calls get(key) on the stored map; a missing key gives the text "null", so contains
        // checks stay false and callers keep polling.
        return data.javaClass.getMethod("get", String::class.java).invoke(data, key).toString()
    }
}
