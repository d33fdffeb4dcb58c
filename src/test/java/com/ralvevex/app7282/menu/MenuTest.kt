/*
 * Starts the app from its splash under different app ids, against TestServer, and checks where
 * each start leads. setUp starts the server and grants permissions before every test, so each test
 * begins at the splash. The checks cover refused and blocked apps, each menu style's navigation,
 * push taps, the terms PDF and sharing. start follows the splash to the screen it opens and lets
 * it settle; shown reads the fragment in the main container.
 */
package com.ralvevex.app7282.menu

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.google.firebase.messaging.RemoteMessage
import com.ralvevex.app7282.R
import com.ralvevex.app7282.Screens
import com.ralvevex.app7282.TestServer
import com.ralvevex.app7282.activity.BlockScreenActivity
import com.ralvevex.app7282.activity.menu.MenuActivity
import com.ralvevex.app7282.activity.privateapp.LoginOneActivity
import com.ralvevex.app7282.activity.splash.SplashActivity
import com.ralvevex.app7282.fragment.PdfViewFragment
import com.ralvevex.app7282.fragment.about.aboutus.BaseAboutUsFragment
import com.ralvevex.app7282.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app7282.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app7282.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app7282.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app7282.model.settings.appbrand.localImagePath
import com.ralvevex.app7282.model.settings.appbrand.localWatermark
import com.ralvevex.app7282.push.fcm.FirebaseNotificationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MenuTest {

    @Before
    fun setUp() {
        TestServer.start()
        Screens.grantPermissions()
    }

    /**
     * Only the app id extra varies, so the same splash serves every app the server knows.
     */
    private fun splash(appId: Int): Activity =
        Screens.launch(Intent(Screens.app, SplashActivity::class.java).putExtra("APP_ID_EXTRA", appId))

    /** Starts the app as a user does and follows the splash to the screen it opens. */
    private fun start(appId: Int): Activity {
        splash(appId)
        // checkNotNull fails with the app id in its message when the splash starts nothing.
        val next = checkNotNull(Screens.awaitNextActivity()) { "the splash of $appId opened nothing" }
        val activity = Screens.launch<Activity>(next)
        // The condition never holds, so this waits out the full 2 000 ms and lets config and brand
        // downloads finish.
        Screens.runUntil(2_000) { false }
        return activity
    }

    private fun MenuActivity.shown() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    @Test
    fun theStartFetchesTheConfigDownloadsTheBrandAndOpensTheMenu() {
        val menu = start(7282) as MenuActivity
        assertTrue(menu.shown() is BaseNewsFeedFragment)
        assertEquals("News", menu.menuConfigStorage.navigationItems.first().name)
        val brand = menu.appConfigStorage.appBrand
        // A non-empty file at each local path shows the brand image and the watermark were
        // downloaded to disk.
        assertTrue(File(brand.localImagePath(menu)!!).length() > 0)
        assertTrue(File(brand.localWatermark(menu)!!).length() > 0)
    }

    @Test
    fun refusedAppsStayOnTheSplashWithTheirMessageAndAPrivateAppAsksToLogIn() {
        val refusals = listOf(
            1001 to "Menu config is wrong",
            1002 to "The application brand wasn't set up",
            1003 to "The application settings is invalid",
            1004 to Screens.app.getString(R.string.ERROR_APPLICATION_NOT_FOUND))
        for ((appId, message) in refusals) {
            // Cleared per app id, so the toast checked below can only come from this splash.
            ShadowToast.reset()
            val refused = splash(appId)
            assertTrue("$appId: $message", Screens.runUntil { ShadowToast.getTextOfLatestToast() == message })
            // No next activity within 1 500 ms means the refused app stayed on its splash.
            assertNull("$appId opened a screen", Screens.awaitNextActivity(1_500))
            // Closes this splash before the next app id launches a new one.
            refused.onBackPressed()
        }

        splash(7285)
        // This app id goes straight to the login screen instead of the menu.
        assertEquals(LoginOneActivity::class.java.name, Screens.awaitNextActivity()!!.component!!.className)

        // the server refuses each call of a blocked app (1005) with 403: one block screen opens
        splash(1005)
        assertEquals(BlockScreenActivity::class.java.name, Screens.awaitNextActivity()!!.component!!.className)
        // If a second 403 opened another block screen, it would arrive within these 2 000 ms.
        assertNull("a second block screen", Screens.awaitNextActivity(2_000))
    }

    @Test
    fun eachMenuStyleOpensItsSectionsAndBackGoesHome() {
        for (appId in listOf(7282, 7283, 7284)) {
            val menu = start(appId) as MenuActivity
            // The loop repeats the same path for three app ids, so every menu style must open the
            // drawer and find the same labels.
            Screens.openMenu(menu)
            Screens.click(menu, "Shop")
            assertTrue("$appId shop", menu.shown() is BaseShopCategoriesFragment)
            // one bar, the screen's own toolbar, holding the screen's options item
            assertEquals("$appId bars", 1, bars(menu).size)
            // The click is limited to the single bar, so "Cart" means its options item and not any
            // other text on screen.
            Screens.click(menu, "Cart", bars(menu).single())
            assertTrue("$appId cart", menu.shown() is BaseCartFragment)
            menu.onBackPressed()
            // Lets the back navigation finish before the drawer opens again.
            Screens.runUntil(1_000) { false }
            Screens.openMenu(menu)
            Screens.click(menu, "About us")
            assertTrue("$appId about", menu.shown() is BaseAboutUsFragment)
            // The About us screen sets its own title on the one shown bar.
            assertEquals("$appId about bar", "About us", (bars(menu).single() as Toolbar).title)

            menu.navigationController.goHomePage()
            Screens.runUntil(1_000) { false }
            assertTrue("$appId home", menu.shown() is BaseNewsFeedFragment)

            Screens.openMenu(menu)
            Screens.click(menu, "Shop")
            menu.onBackPressed()
            Screens.runUntil(1_000) { false }
            // Back from a section opened through the drawer returns to the news feed, not to the
            // previous section.
            assertTrue("$appId back", menu.shown() is BaseNewsFeedFragment)

            // two pushes shown, a feed post (type 7) and an order on its way (type 1): the second's tap opens the purchases
            Screens.signIn(menu)
            // The service is built directly, so messages are delivered without any push transport.
            val service = Robolectric.buildService(FirebaseNotificationService::class.java).create().get()
            service.onMessageReceived(RemoteMessage(bundleOf("type" to "7", "alert" to "A new post")))
            service.onMessageReceived(RemoteMessage(bundleOf("type" to "1", "alert" to "Your order is on its way")))
            val notifications = shadowOf(menu.getSystemService(NotificationManager::class.java))
            // Sends the tap intent of the notification posted under id 1.
            notifications.getNotification(1).contentIntent.send()
            val tapped = Screens.launch<MenuActivity>(Screens.awaitNextActivity()!!)
            Screens.runUntil(1_000) { false }
            assertTrue("$appId notification", tapped.shown() is BaseMyProfileFragment)
            tapped.finish()
            // Both activities are finished so the next app id starts clean.
            menu.finish()
        }
    }

    /** The shown bars: toolbars, and the window's own action bar, which is one too. */
    private fun bars(activity: Activity): List<android.view.View> {
        val bars = mutableListOf<android.view.View>()
        // The predicate always returns false, so the search never stops early and visits every
        // view. Each shown Toolbar is collected along the way.
        Screens.find(activity.window.decorView) { if (it is Toolbar && it.isShown) bars.add(it); false }
        return bars
    }

    @Test
    fun aboutUsOpensTheTermsOfUsePdf() {
        val menu = start(7282) as MenuActivity
        Screens.openMenu(menu)
        Screens.click(menu, "About us")
        Screens.click(menu, "Terms of use")
        val policies = Screens.launch<Activity>(Screens.awaitNextActivity()!!)
        val pdf = File(policies.cacheDir, PdfViewFragment.BUSINESS_TERMS_OF_USE_PDF)
        // The PDF is written into the policies screen's cache directory under the fragment's fixed
        // name.
        assertTrue("downloaded", Screens.runUntil { pdf.length() > 0 })
        // A PDF file starts with the "%PDF-" header, so an error page saved by mistake would fail
        // here.
        assertTrue(pdf.readText().startsWith("%PDF-"))
        // the callbacks touch the screen: the spinner goes once the PDF is loaded
        assertTrue(Screens.runUntil { policies.findViewById<android.view.View>(R.id.progressBar).visibility == android.view.View.GONE })
        assertEquals("Terms of use", (policies as androidx.appcompat.app.AppCompatActivity).supportActionBar!!.title)
    }

    @Test
    fun sharingTheAppGivesItsLinkOrItsQrCode() {
        val menu = start(7284) as MenuActivity
        Screens.openMenu(menu)
        Screens.click(menu, "About us")
        shadowOf(menu).clickMenuItem(R.id.menu_item_share)
        Screens.runUntil(1_000) { false }
        val about = menu.shown() as BaseAboutUsFragment
        // The share dialog is the only child fragment of About us.
        val dialog = (about.childFragmentManager.fragments.single() as androidx.fragment.app.DialogFragment).dialog!!
        val qrCode = (dialog.findViewById<ImageView>(R.id.shared_qr_iv).drawable as BitmapDrawable).bitmap
        assertTrue(qrCode.width > 100)
        // At least one pixel on the middle row must equal the brand color, which shows the code is
        // drawn in it.
        assertTrue((0 until qrCode.width).any { qrCode.getPixel(it, qrCode.height / 2) == menu.brandColor })

        dialog.findViewById<android.view.View>(R.id.share_only_text_btn).performClick()
        Screens.runUntil(1_000) { false }
        // The chooser may be recorded on the application or on the activity, so both are checked.
        val chooser = shadowOf(Screens.app).nextStartedActivity ?: shadowOf(menu).nextStartedActivity
        // The chooser wraps the real send intent in EXTRA_INTENT.
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertEquals("https://shop.example/app", shared.getStringExtra(Intent.EXTRA_TEXT))
        // Sharing also marks the app as shared in the marketing popup config.
        assertTrue(menu.marketingPopupConfig.isShared())
    }
}
