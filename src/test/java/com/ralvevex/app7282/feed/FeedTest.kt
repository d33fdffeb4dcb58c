/*
 * Runs the news feed through the UI and through feedRepository against the test server's seeded
 * feeds for three app ids. startMenu follows the splash to the menu without signing in, so each
 * test signs in where it needs to. holderWith and viewTypes scroll the feed one position at a
 * time, because only bound rows have view holders and later pages load while scrolling. Server
 * state is read directly with URL.readText. call turns a repository's pair of callbacks into one
 * value: the result or the error key.
 */
package com.ralvevex.app7282.feed

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.FileImageDecoderShadow
import com.ralvevex.app7282.R
import com.ralvevex.app7282.Screens
import com.ralvevex.app7282.TestServer
import com.ralvevex.app7282.activity.menu.MenuActivity
import com.ralvevex.app7282.activity.splash.SplashActivity
import com.ralvevex.app7282.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.feed.EditFeedModel
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.model.comment.newcomment.FeedNewCommentModel
import com.ralvevex.app7282.model.feed.NewFeedModel
import com.ralvevex.app7282.view.RecyclerViewWithEmptyPlaceholder
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.net.URL

/** Job 4, the news feed, against the server stand-in's FeedEndpoints and seed-feed.json. */
@RunWith(RobolectricTestRunner::class)
class FeedTest {

    /**
     * The final runUntil waits 3000 ms with a condition that never holds, giving the menu's first
     * screen time to load.
     */
    private fun startMenu(appId: Int): MenuActivity {
        TestServer.start()
        Screens.grantPermissions()
        var activity = Screens.launch<android.app.Activity>(
                Intent(Screens.app, SplashActivity::class.java).putExtra("APP_ID_EXTRA", appId))
        while (activity !is MenuActivity) activity = Screens.launch(Screens.awaitNextActivity() ?: error("no menu"))
        Screens.runUntil(3_000) { false }
        return activity
    }

    /**
     * find returns the first visible placeholder list. If there is none, the cast fails the test.
     */
    private fun feedList(menu: MenuActivity) =
            Screens.find(menu.window.decorView) { it is RecyclerViewWithEmptyPlaceholder && it.isShown } as RecyclerView

    /**
     * Each position is scrolled to and given 300 ms so its holder is bound before its texts are
     * read. The match is on a substring, the first matching row wins, and a feed of n rows can
     * take up to n × 300 ms.
     */
    private fun holderWith(list: RecyclerView, text: String): View {
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            Screens.runUntil(300) { false }
            val view = list.findViewHolderForAdapterPosition(i)?.itemView
            if (view != null && Screens.texts(view).any { it.contains(text) }) return view
        }
        error("no post with \"$text\"")
    }

    /** The view types of the whole feed, scrolled through so that every page loads. */
    private fun viewTypes(list: RecyclerView): Set<Int> {
        // The inner loop records each position's type once, since i only grows. Reaching the end
        // can load a further page, so the outer loop waits up to 3000 ms for itemCount to pass i
        // and stops when no page arrives.
        val kinds = mutableSetOf<Int>()
        var i = 0
        do {
            while (i < list.adapter!!.itemCount) {
                list.scrollToPosition(i)
                Screens.runUntil(300) { false }
                kinds += list.adapter!!.getItemViewType(i++)
            }
        } while (Screens.runUntil(3_000) { list.adapter!!.itemCount > i })
        return kinds
    }

    /**
     * Whether a view with that text lies wholly inside the scroll view's visible area. Robolectric
     * draws no frames, so the check moves a smooth scroll on as a frame's draw would.
     */
    private fun inView(scroll: android.view.ViewGroup, text: String): Boolean {
        // bounds start in the row's own coordinates, and offsetDescendantRectToMyCoords moves them
        // into the scroll view's content coordinates. For example, with scrollY 200 and height
        // 500, a row spanning 650 to 690 counts as in view, and one ending at 710 does not. The
        // row must match the text exactly.
        scroll.computeScroll()
        val row = Screens.find(scroll) { it is android.widget.TextView && it.text.toString() == text } ?: return false
        val bounds = android.graphics.Rect(0, 0, row.width, row.height)
        scroll.offsetDescendantRectToMyCoords(row, bounds)
        return bounds.top >= scroll.scrollY && bounds.bottom <= scroll.scrollY + scroll.height
    }

    @Test
    fun feedShowsPostsAndTakesLikeCommentAndLinkPreview() {
        val menu = startMenu(7282)
        Screens.signIn(menu)
        Screens.openMenu(menu)
        Screens.click(menu, "News")
        Screens.runUntil(3_000) { false }
        val list = feedList(menu)
        // every kind of the seed (no product video, and all shown when signed in), the later ones through the next pages
        val kinds = viewTypes(list)
        // Needs the nine types 1 to 11 other than 6 and 7. The failure message lists the set
        // actually seen.
        assertTrue("view types $kinds", kinds.containsAll((1..11).toList() - 6 - 7))

        // like the pinned welcome post, and see the like in its likes list
        var post = holderWith(list, "Welcome to our news feed")
        val likes = post.findViewById<android.widget.TextView>(R.id.likes_count)
        // The like is checked against the count shown before the click, not against a seeded
        // number.
        val before = likes.text.toString().toInt()
        post.findViewById<View>(R.id.like_button).performClick()
        Screens.runUntil(2_000) { false }
        assertEquals(before + 1, likes.text.toString().toInt())
        // Tapping the count opens the likes list, where the signed-in client's first name should
        // show up.
        likes.performClick()
        val name = menu.accountManager.restoreAccount().firstName!!  // other tests may rename the demo client
        assertTrue(Screens.runUntil { Screens.texts(menu.window.decorView).any { name in it } })
        menu.onBackPressed()

        // comment on it
        Screens.runUntil(1_000) { false }
        // The feed is rebuilt after going back, so the list and the post's row are looked up
        // again.
        post = holderWith(feedList(menu), "Welcome to our news feed")
        post.findViewById<View>(R.id.comment_button).performClick()
        Screens.runUntil(2_000) { false }
        // each new comment is scrolled into view, the second too
        for (comment in listOf("Lovely, thanks", "See you there")) {
            Screens.runUntil(1_000) { false }  // typing takes a moment: the scroll to it is a smooth one
            (Screens.find(menu.window.decorView) { it is EditText && it.isShown } as EditText).setText(comment)
            menu.findViewById<View>(R.id.post_comment).performClick()
            // Polls the comments endpoint of post 1 until the new comment is stored.
            assertTrue(Screens.runUntil { URL(TestServer.start() + "Feed/1/CommentsPaginated").readText().contains(comment) })
            // Polled because inView moves the smooth scroll forward one computeScroll per check.
            assertTrue("$comment in view", Screens.runUntil { inView(menu.findViewById(R.id.nested_scroll_view), comment) })
        }
        menu.onBackPressed()

        // a new post with a link preview, from the stand-in's page
        Screens.runUntil(1_000) { false }
        menu.findViewById<View>(R.id.newPostButton).performClick()
        Screens.runUntil(2_000) { false }
        val text = Screens.find(menu.window.decorView) { it is EditText && it.isShown } as EditText
        // The link is to a page the test server serves. The preview counts as loaded once that
        // page's description text appears.
        text.setText("Our spring picks ${TestServer.start()}pages/spring ")
        assertTrue(Screens.runUntil { "Shirts, dresses and more." in Screens.texts(menu.window.decorView) })
        // sent, it is the newest post of the feed
        menu.findViewById<View>(R.id.sendImage).performClick()
        // The first page of the paginated feed is read straight from the server.
        assertTrue(Screens.runUntil { URL(TestServer.start() + "v2/Feed/App/Pagination").readText().contains("Our spring picks") })
    }

    @Test
    @Config(shadows = [FileImageDecoderShadow::class])
    fun anImagePostOnAFreshInstall() {
        val menu = startMenu(7282)
        Screens.signIn(menu)
        // a gallery app to pick from, and a photo in it
        val gallery = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.gallery"; name = "Gallery" } }
        // Registers an activity for ACTION_PICK on image media, so the app's picker intent
        // resolves to something.
        shadowOf(menu.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery)
        val photo = File(menu.cacheDir, "photo.png")
        // Writes a real 40×30 PNG, so the picked file has decodable image content.
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        menu.findViewById<View>(R.id.newPostButton).performClick()
        Screens.runUntil(2_000) { false }
        menu.findViewById<View>(R.id.pickPhotos).performClick()
        // Takes the picker intent the app started for a result, then hands RESULT_OK back to that
        // request with the photo's file uri as its data.
        val picker = shadowOf(menu).nextStartedActivityForResult
        shadowOf(menu).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        (Screens.find(menu.window.decorView) { it is EditText && it.isShown } as EditText).setText("Fresh from the workshop")
        menu.findViewById<View>(R.id.sendImage).performClick()
        assertTrue(Screens.runUntil {
            // Passes only once a post on the first page has this description and exactly one
            // attachment.
            val posts = JSONObject(URL(TestServer.start() + "v2/Feed/App/Pagination").readText()).getJSONArray("data")
            (0 until posts.length()).map { posts.getJSONObject(it) }.any {
                it.optString("description") == "Fresh from the workshop" && it.getJSONArray("attachments").length() == 1 }
        })
    }

    @Test
    fun tappingAPostsAuthorOpensTheProfile() {
        val menu = startMenu(7284)
        Screens.signIn(menu)
        holderWith(feedList(menu), "Loved the new shirts!").findViewById<View>(R.id.user_logo).performClick()
        assertTrue(Screens.runUntil { menu.supportFragmentManager.findFragmentById(R.id.fragment_container) is BaseMyProfileFragment })
    }

    /** Runs a repository call and waits for its answer: the value or the error key. */
    private fun <T> call(request: (onSuccess: (T) -> Unit, onFailed: (Int, String) -> Unit) -> Unit): Any? {
        var result: Any? = null
        var done = false
        request({ result = it; done = true }, { _, error -> result = error; done = true })
        check(Screens.runUntil { done })
        return result
    }

    @Test
    fun ownPostsOnlyPagingAndSignedOutView() {
        val menu = startMenu(7283)
        // signed out, the members-only post shows as unavailable
        Screens.runUntil { feedList(menu).adapter!!.itemCount > 2 }
        assertTrue(7 in viewTypes(feedList(menu)))
        Screens.signIn(menu)
        val feeds = menu.feedRepository

        // paging by the last id: every post once, fixed ones first
        val ids = mutableListOf<Int>()
        // The first request passes null. Each later request passes the last id of the previous
        // page, until the server flags a page as last.
        var last: Int? = null
        do {
            @Suppress("UNCHECKED_CAST")
            val page = call<PaginationResponse<FeedModel>> { ok, failed -> feeds.requestFeedPaginationInfo(last, Dispatchers.Main, ok, failed) }
                    as PaginationResponse<FeedModel>
            ids += page.data.map { it.id }
            last = page.data.lastOrNull()?.id
        } while (!page.isLast)
        // Every id appears once across pages. That means no page overlaps the one before.
        assertEquals(ids.distinct(), ids)
        assertTrue(ids.containsAll((1..11).toList()))
        assertEquals(1, ids.first())

        // someone else's post can't be edited or deleted; an empty comment is refused
        assertEquals("ERROR_FEED_IS_NOT_YOURS", call<EditFeedModel> { ok, failed -> feeds.editFeed(EditFeedModel(2, "mine now"), Dispatchers.Main, ok, failed) })
        // deleteFeed's success callback takes no value, so it is wrapped to pass Unit on.
        assertEquals("ERROR_FEED_IS_NOT_YOURS", call<Unit> { ok, failed -> feeds.deleteFeed(2, Dispatchers.Main, { ok(Unit) }, failed) })
        assertEquals("PLEASE_TYPE_A_COMMENT", call<Any> { ok, failed ->
            feeds.postComment(FeedNewCommentModel(2, "  "), Dispatchers.Main, ok, failed) })

        // an own post: edited, in my feed list, then deleted from both
        val mine = call<FeedModel> { ok, failed -> feeds.postFeed(NewFeedModel("Draft"), Dispatchers.Main, ok, failed) } as FeedModel
        val edited = call<EditFeedModel> { ok, failed -> feeds.editFeed(EditFeedModel(mine.id, "Final"), Dispatchers.Main, ok, failed) } as EditFeedModel
        assertEquals("Final", edited.description)
        // A local function, so each check fetches the client's own feed again instead of reusing
        // an earlier list.
        fun myFeed() = (call<PaginationResponse<FeedModel>> { ok, failed ->
            menu.myAccountRepository.getMyFeedPaginationInfo(null, null, Dispatchers.Main, ok, failed) } as PaginationResponse<*>).data.map { it as FeedModel }
        assertTrue(myFeed().any { it.id == mine.id && it.description == "Final" })
        assertTrue(myFeed().all { it.feedOwner?.id == 1 })
        call<Unit> { ok, failed -> feeds.deleteFeed(mine.id, Dispatchers.Main, { ok(Unit) }, failed) }
        assertTrue(myFeed().none { it.id == mine.id })
        // Asking for the deleted post's likes now fails with not found, confirming the server
        // removed it.
        assertEquals("ERROR_FEED_NOT_FOUND", call<Any> { ok, failed -> feeds.getFeedLikes(mine.id, Dispatchers.Main, ok, failed) })
    }
}
