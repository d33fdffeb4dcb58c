/*
 * Drives the gallery, About us, feedback questions and addon page screens from the splash against
 * the test server. menu follows the splash to the menu without signing in. open taps a side-menu
 * item and clickId clicks a shown view inside the last visible fragment. await wraps repository
 * calls that take a Dispatchers object and two callbacks into a Result, so tests can read gallery,
 * feedback and comment state from the server and compare it with what the UI did. Activities the
 * screens start are taken from the application's shadow and launched explicitly.
 */
package com.ralvevex.app7282.gallery

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.Screens
import com.ralvevex.app7282.TestServer
import com.ralvevex.app7282.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity
import com.ralvevex.app7282.activity.menu.MenuActivity
import com.ralvevex.app7282.activity.splash.SplashActivity
import com.ralvevex.app7282.flow.about.policies.PoliciesActivity
import com.ralvevex.app7282.fragment.questions.FeedbackDialogFragment
import com.ralvevex.app7282.model.feedback.AnswerModel
import com.ralvevex.app7282.model.feedback.QuestionAnswerBody
import com.ralvevex.app7282.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app7282.model.feedback.feedbackmodel.FeedbackShowPlace
import com.ralvevex.app7282.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app7282.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7282.util.showFeedbackPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Gallery, About us, feedback questions, addon pages and the full-screen viewers they open, driven
 * from the splash against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class GalleryTest {

    /**
     * Defaults to the same seeded app as the other suites. The closing 2000 ms wait lets the
     * menu's first screen load.
     */
    private fun menu(appId: Int = 7282): MenuActivity {
        TestServer.start()
        Screens.grantPermissions()
        val intent = Intent(Screens.app, SplashActivity::class.java).putExtra("APP_ID_EXTRA", appId)
        var activity = Screens.launch<android.app.Activity>(intent)
        while (activity !is MenuActivity) activity = Screens.launch(Screens.awaitNextActivity()!!)
        Screens.runUntil(2_000) { false }
        return activity
    }

    /** Opens the side menu and taps the item, scrolling the menu's list to it first when needed. */
    private fun open(activity: MenuActivity, item: String) {
        Screens.openMenu(activity)
        // Only when the label is not on screen does it scroll the drawer list to its last position
        // and wait a second before clicking.
        if (Screens.find(activity.window.decorView) { it is android.widget.TextView && it.isShown && it.text.toString() == item } == null) {
            val list = Screens.find(activity.window.decorView) { it is RecyclerView && it.isShown } as RecyclerView
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            Screens.runUntil(1_000) { false }
        }
        Screens.click(activity, item)
    }

    private fun shown(activity: android.app.Activity) = Screens.texts(activity.window.decorView)

    /**
     * The last visible fragment is taken as the current screen. view!! throws if that fragment has
     * no view.
     */
    private fun fragmentView(activity: MenuActivity) = activity.supportFragmentManager.fragments.last { it.isVisible }.view!!

    private fun clickId(activity: MenuActivity, id: Int) {
        (Screens.find(fragmentView(activity)) { it.id == id && it.isShown } ?: error("no ${activity.resources.getResourceEntryName(id)}")).performClick()
        Screens.runUntil(2_000) { false }
    }

    private fun <T> await(call: (Dispatchers, (T) -> Unit, (Int?, String?) -> Unit) -> Unit): Result<T> {
        var result: Result<T>? = null
        // The failure is turned into an IllegalStateException carrying code and message, so
        // getOrThrow shows both. check fails with "no answer" if neither callback runs in time.
        call(Dispatchers, { result = Result.success(it) }, { code, message -> result = Result.failure(IllegalStateException("$code $message")) })
        check(Screens.runUntil { result != null }) { "no answer" }
        return result!!
    }

    /**
     * Reads up to 50 files in one page. getOrThrow rethrows a failed call.
     */
    private fun allFiles(activity: MenuActivity): List<AlbumFile> = await<com.ralvevex.app7282.model.PaginationResponse<AlbumFile>> { d, ok, failed ->
        activity.galleryRepository.getGalleryAlbumAllItems(null, 50, d.Main, ok, failed)
    }.getOrThrow().data

    @Test
    fun gallery_albumFilesPagerLikeAndComment() {
        val activity = menu()
        Screens.signIn(activity)
        // the albums screen, as an app whose config shows albums only
        val config = runBlocking { activity.appConfigRepository.getAppConfig(activity.appId).await() }
        // Only the stored copy has isAlbumsOnlyShown set. It is stored before the gallery opens so
        // that screen reads it, and the server's config is left as it was.
        activity.appConfigStorage.store(config.copy(settings = config.settings!!.copy(isAlbumsOnlyShown = true)))
        open(activity, "Gallery")
        assertTrue(Screens.runUntil { "Events" in shown(activity) })
        Screens.click(activity, "Our shop")
        val files = fragmentView(activity).findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(Screens.runUntil { files.adapter!!.itemCount == 3 })
        // File 1's state is read before tapping, since earlier runs may have toggled its like.
        val likesBefore = allFiles(activity).first { it.id == 1 }
        Screens.runUntil { files.childCount > 0 }
        files.getChildAt(0).findViewById<ImageView>(R.id.imageView).performClick()
        assertTrue(Screens.runUntil { activity.supportFragmentManager.fragments.any { it.isVisible && it.javaClass.simpleName.startsWith("GalleryPager") } })
        clickId(activity, R.id.likeLayout)
        val liked = allFiles(activity).first { it.id == 1 }
        assertEquals(!likesBefore.isLiked, liked.isLiked)
        // The like toggles, so the count moves by one in the direction of the new state. For
        // example, 4 likes and not liked become 5 and liked, and 5 and liked become 4 and not
        // liked.
        assertEquals(likesBefore.amountOfLikes + if (liked.isLiked) 1 else -1, liked.amountOfLikes)

        clickId(activity, R.id.commentsLayout)
        assertTrue(Screens.runUntil { "Lovely place." in shown(activity) })
        fragmentView(activity).findViewById<EditText>(R.id.commentText).setText("What a view!")
        clickId(activity, R.id.post_comment)
        Screens.runUntil(3_000) { false }
        // Reads file 1's comments from the server to confirm the typed comment was stored with
        // owner id 1.
        val comments = await<com.ralvevex.app7282.model.PaginationResponse<com.ralvevex.app7282.model.comment.commentmodel.CommentModel>> { d, ok, failed ->
            activity.galleryRepository.getGalleryAlbumFileCommentsPaginationInfo(1, null, null, d.Main, ok, failed)
        }.getOrThrow().data
        assertTrue(comments.any { it.text == "What a view!" && it.commentOwner?.id == 1 })
    }

    @Test
    fun aboutUs_showsDetailsAndOpensTerms() {
        val activity = menu()
        open(activity, "About us")
        // Details load asynchronously, so the test waits for one of them and then checks the rest
        // against a single snapshot of texts.
        assertTrue(Screens.runUntil { "hello@shop.example" in shown(activity) })
        val texts = shown(activity)
        for (text in listOf("Corner Shop", "Coffee, pastries and a small shop around the corner.", "1 Main Street", "+1 555 0100", "Monday", "09:00 - 18:00", "Terms of use")) {
            assertTrue("$text in $texts", text in texts)
        }
        clickId(activity, R.id.business_terms_tv)
        // Clicking terms only records the start under Robolectric. The intent is checked and then
        // launched by hand.
        val next = shadowOf(Screens.app).nextStartedActivity
        assertEquals(PoliciesActivity::class.java.name, next.component!!.className)
        val policies = Screens.launch<PoliciesActivity>(next)
        Screens.runUntil(2_000) { false }
        assertTrue(policies.supportFragmentManager.fragments.isNotEmpty())
    }

    @Test
    fun feedback_questionsShownAndAnswersSent() {
        val activity = menu()
        Screens.signIn(activity)
        val questionnaires = await<List<FeedbackModel>> { d, ok, failed -> activity.feedbackRepository.getQuestions(FeedbackTarget.PURCHASE, d.Main, ok, failed) }.getOrThrow()
        // Takes the last active questionnaire shown BEFORE among the PURCHASE questions, and shows
        // it through the same helper the app uses.
        val before = questionnaires.filter { it.isActive }.last { it.typeOfShow == FeedbackShowPlace.BEFORE }
        showFeedbackPopup(activity.supportFragmentManager, before)
        Screens.runUntil(1_000) { false }
        val dialog = (activity.supportFragmentManager.findFragmentByTag(FeedbackDialogFragment.TAG) as FeedbackDialogFragment).dialog as Dialog
        val root = dialog.window!!.decorView
        assertTrue("What could we do better?" in Screens.texts(root))
        root.findViewById<EditText>(R.id.answer_et).setText("More seats")
        // The questions advance in order: a text answer, a radio choice and then an emoji, each
        // confirmed by its question text before the next step.
        root.findViewById<View>(R.id.next_question_btn).performClick()
        assertTrue("How did you find us?" in Screens.texts(root))
        (Screens.find(root) { it is RadioButton && it.text == "Walking by" } as RadioButton).performClick()
        root.findViewById<View>(R.id.next_question_btn).performClick()
        assertTrue("How do you like the shop?" in Screens.texts(root))
        (root.findViewById<android.view.ViewGroup>(R.id.emojis_layout)).getChildAt(0).performClick()
        root.findViewById<View>(R.id.done_btn).performClick()
        assertTrue(Screens.runUntil { !dialog.isShowing })
        assertEquals(activity.getString(R.string.SEND_FEEDBACK_SUCCESS), ShadowToast.getTextOfLatestToast())

        // answers must name a question of a questionnaire, and come from the signed-in client
        val unknown = await<Unit> { d, ok, failed -> activity.feedbackRepository.sendAnswers(AnswerModel(listOf(QuestionAnswerBody("x", 999, 1))), d.Main, { ok(Unit) }, failed) }
        assertTrue(unknown.isFailure)
        val known = await<Unit> { d, ok, failed -> activity.feedbackRepository.sendAnswers(AnswerModel(listOf(QuestionAnswerBody("good", 4, 1))), d.Main, { ok(Unit) }, failed) }
        assertTrue(known.isSuccess)
    }

    @Test
    fun addonPage_tabsSectionsEmailAndFullscreenGallery() {
        val activity = menu()
        open(activity, "More")
        assertTrue(Screens.runUntil { "Since 1990" in shown(activity) })
        assertTrue(shown(activity).containsAll(listOf("Our story", "Menu", "Visit our site")))

        // nothing picked: a hint, no mail
        clickId(activity, R.id.share_page_view)
        assertEquals(activity.getString(R.string.SELECT_ITEM_TO_SHARE), ShadowToast.getTextOfLatestToast())
        val sections = Screens.find(fragmentView(activity)) { it.id == R.id.sections_recycler_view && it.isShown } as RecyclerView
        // Choosing the first section's send-by-email option brings up the address field that the
        // next steps fill.
        sections.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.section_send_by_email_tv).performClick()
        val email = fragmentView(activity).findViewById<EditText>(R.id.share_email_et)
        // an invalid address sends nothing: the validator shows its one message
        email.setText("not-an-address")
        clickId(activity, R.id.share_page_view)
        assertEquals(activity.getString(R.string.EMPTY_FIELD), ShadowToast.getTextOfLatestToast())
        email.setText("friend@mail.example")
        clickId(activity, R.id.share_page_view)
        // A valid address sends the page. The field is cleared after the success toast.
        assertTrue(Screens.runUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.SHARE_SUCCESS) })
        assertEquals("", email.text.toString())

        // the section's picture opens the full-screen gallery
        val section = sections.findViewHolderForAdapterPosition(0)!!.itemView
        (section.findViewById<View>(R.id.single_image_view) ?: section.findViewById(R.id.multi_section_iv)).performClick()
        val next = shadowOf(Screens.app).nextStartedActivity
        assertNotNull(next)
        val gallery = Screens.launch<BaseFullscreenImageGalleryActivity>(next)
        Screens.runUntil(2_000) { false }
        // The gallery activity accepted the intent it was started with and did not finish on
        // launch.
        assertFalse(gallery.isFinishing)
    }
}
