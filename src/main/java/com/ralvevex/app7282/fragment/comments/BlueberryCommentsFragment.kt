/*
 * Comments screen in the Blueberry style. It supplies the comment adapter, the layout and the feed
 * view for the post. onViewCreated first lets the base class run, then styles the toolbar and
 * status bar, colors the progress spinner, send icon and show-more text, and attaches a text
 * watcher. When a feed model came in the arguments, it also shows that model's description in the
 * comment text view. getBaseFeedView turns the post's type, which depends on whether an account
 * exists, into one Blueberry feed view. Two factories build the fragment from either a feed model
 * or a gallery item.
 */
package com.ralvevex.app7282.fragment.comments

import android.os.Bundle
import android.text.Editable
import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7282.recycler.adapter.comment.BlueberryCommentAdapter
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import com.ralvevex.app7282.util.extension.model.feed.TYPE_BOOKING
import com.ralvevex.app7282.util.extension.model.feed.TYPE_COUPON
import com.ralvevex.app7282.util.extension.model.feed.TYPE_EVENT
import com.ralvevex.app7282.util.extension.model.feed.TYPE_IMAGE
import com.ralvevex.app7282.util.extension.model.feed.TYPE_MULTIPLE
import com.ralvevex.app7282.util.extension.model.feed.TYPE_POST_UNAVAILABLE
import com.ralvevex.app7282.util.extension.model.feed.TYPE_PRODUCT_IMAGE
import com.ralvevex.app7282.util.extension.model.feed.TYPE_PRODUCT_VIDEO
import com.ralvevex.app7282.util.extension.model.feed.TYPE_TEXT_ONLY
import com.ralvevex.app7282.util.extension.model.feed.TYPE_VIDEO
import com.ralvevex.app7282.util.extension.model.feed.TYPE_YOUKU
import com.ralvevex.app7282.util.extension.model.feed.TYPE_YOUTUBE
import com.ralvevex.app7282.util.extension.model.feed.type
import com.ralvevex.app7282.util.listener.SimpleTextWatcher
import com.ralvevex.app7282.view.ExpandableTextView
import com.ralvevex.app7282.view.feed.BaseFeedView
import com.ralvevex.app7282.view.feed.blueberry.BlueberryFeedBookingView
import com.ralvevex.app7282.view.feed.blueberry.BlueberryFeedCouponView
import com.ralvevex.app7282.view.feed.blueberry.BlueberryFeedEventView
import com.ralvevex.app7282.view.feed.blueberry.BlueberryFeedImageView
import com.ralvevex.app7282.view.feed.blueberry.BlueberryFeedMultipleView
import com.ralvevex.app7282.view.feed.blueberry.BlueberryFeedProductView
import com.ralvevex.app7282.view.feed.blueberry.BlueberryFeedTextOnlyView
import com.ralvevex.app7282.view.feed.blueberry.BlueberryFeedUnavailableView
import com.ralvevex.app7282.view.feed.blueberry.BlueberryFeedVideoHostingView
import com.ralvevex.app7282.view.feed.blueberry.BlueberryFeedVideoView

import kotlin.jvm.JvmStatic

class BlueberryCommentsFragment : BaseCommentsFragment() {

    override fun getCommentAdapter(): BlueberryCommentAdapter {
        return BlueberryCommentAdapter(menuController)
    }
    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        // super runs first. The steps below then style and wire the toolbar, progress bar, send
        // icon and comment field inherited from the base class.
        super.onViewCreated(view, savedInstanceState)
        // Inside onViewCreated, this.view is the root just passed in, so the status bar is looked
        // up in the freshly inflated layout.
        val statusBar = this.view!!.findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        paintViews()
        initTextChangeListener()
        // Only the feed-model factory stores EXTRA_FEED_MODEL. A fragment built from a gallery
        // item gets null here and skips this step, as it also does when the description is null.
        arguments?.getParcelable<FeedModel>(EXTRA_FEED_MODEL)?.description?.let { description ->
            this.view!!.findViewById<ExpandableTextView>(R.id.comment).setText(description)
        }
    }

    private fun initTextChangeListener() {
        commentEditView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Picks the menu controller's brand color while the field is empty and the
                // Blueberry blue color once it holds any text.
                val brandColor = if (s.isEmpty()) {
                    menuController.brandColor
                } else {
                    ContextCompat.getColor(context!!, R.color.blueberry_blue_color)
                }
            }
        })
    }

    private fun paintViews() {
        // One brand color from the menu controller is shared by the spinner drawable, the send
        // icon drawable and the show-more text.
        val brandColor = menuController.brandColor
        colorizeDrawable(progressBar.indeterminateDrawable, brandColor)
        colorizeDrawable(postCommentView.drawable, brandColor)
        showMore.setTextColor(brandColor)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_comments_blueberry
    }

    override fun getBaseFeedView(feedModel: FeedModel): BaseFeedView {
        // The type comes from the model together with whether an account exists, so account state
        // is an input to which view is chosen. Each branch builds its view with the fragment's
        // context and attaches the menu controller. Paired types share a view: both product types
        // map to BlueberryFeedProductView, and both video-hosting types map to
        // BlueberryFeedVideoHostingView.
        return when(feedModel.type(menuController.accountManager.isAccountExist())) {
            TYPE_IMAGE ->  BlueberryFeedImageView(context!!).setMenuController(menuController)
            TYPE_VIDEO -> BlueberryFeedVideoView(context!!).setMenuController(menuController)
            TYPE_MULTIPLE -> BlueberryFeedMultipleView(context!!).setMenuController(menuController)
            TYPE_TEXT_ONLY -> BlueberryFeedTextOnlyView(context!!).setMenuController(menuController)
            TYPE_PRODUCT_IMAGE, TYPE_PRODUCT_VIDEO -> BlueberryFeedProductView(context!!).setMenuController(menuController)
            TYPE_POST_UNAVAILABLE -> BlueberryFeedUnavailableView(context!!).setMenuController(menuController)
            TYPE_YOUTUBE, TYPE_YOUKU -> BlueberryFeedVideoHostingView(context!!).setMenuController(menuController)
            TYPE_BOOKING -> BlueberryFeedBookingView(context!!).setMenuController(menuController)
            TYPE_EVENT -> BlueberryFeedEventView(context!!).setMenuController(menuController)
            // Any type not listed in these branches reaches the else branch and throws
            // IllegalArgumentException.
            TYPE_COUPON -> BlueberryFeedCouponView(context!!).setMenuController(menuController)
            else -> throw IllegalArgumentException("Feed type is not support")
        }
    }

    companion object {
        /**
         * The class's simple name, available to callers as a tag for this fragment.
         */
        val TAG: String = BlueberryCommentsFragment::class.java.simpleName

        /**
         * Stores the feed model under EXTRA_FEED_MODEL, where onViewCreated reads it back to show
         * its description.
         */
        @JvmStatic
        fun newInstance(feedModel: FeedModel): BlueberryCommentsFragment =
            BlueberryCommentsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_FEED_MODEL, feedModel)
                }
            }

        /**
         * Stores a gallery item under EXTRA_GALLERY_ITEM instead. No code in this class reads that
         * key, so no description is set from it here.
         */
        @JvmStatic
        fun newInstance(galleryItem: AlbumFile): BlueberryCommentsFragment =
            BlueberryCommentsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_GALLERY_ITEM, galleryItem)
                }
            }
    }
}
