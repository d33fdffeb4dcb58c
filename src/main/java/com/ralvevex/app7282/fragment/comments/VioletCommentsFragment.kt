/*
 * Shows the comments screen for one feed item or gallery item in the violet style. It supplies a
 * lazily cached violet adapter, its layout and a per-type violet feed view. After the base setup,
 * onViewCreated colors the controls with the brand color and attaches a watcher that recolors the
 * post icon as the user types. It also adds row dividers and fills in the feed description when
 * one was passed. The factories store either a feed model or a gallery item, and only the
 * feed-model path shows a description.
 */
package com.ralvevex.app7282.fragment.comments

import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7282.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app7282.recycler.adapter.comment.VioletCommentAdapter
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
import com.ralvevex.app7282.view.feed.violet.VioletFeedBookingView
import com.ralvevex.app7282.view.feed.violet.VioletFeedCouponView
import com.ralvevex.app7282.view.feed.violet.VioletFeedEventView
import com.ralvevex.app7282.view.feed.violet.VioletFeedImageView
import com.ralvevex.app7282.view.feed.violet.VioletFeedMultipleView
import com.ralvevex.app7282.view.feed.violet.VioletFeedProductView
import com.ralvevex.app7282.view.feed.violet.VioletFeedTextOnlyView
import com.ralvevex.app7282.view.feed.violet.VioletFeedUnavailableView
import com.ralvevex.app7282.view.feed.violet.VioletFeedVideoHostingView
import com.ralvevex.app7282.view.feed.violet.VioletFeedVideoView

class VioletCommentsFragment : BaseCommentsFragment() {

    @LayoutRes
    override fun getLayoutRes() = R.layout.fragment_comments_violet

    /**
     * Built on the first getCommentAdapter call and reused after that, so every caller of this
     * fragment instance gets the same adapter.
     */
    private val violetCommentAdapter: BaseCommentAdapter by lazy { VioletCommentAdapter(menuController) }

    override fun getCommentAdapter() = violetCommentAdapter

    override fun setToolbarTitle(title: String) {
        // Unlike the substance variant, this writes the title straight onto the inherited toolbar.
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, view.findViewById(R.id.statusBar))
        // Painting runs before the watcher is attached, so the post icon starts in the brand color
        // and the watcher only changes it from the first edit onward.
        paintViews()
        initTextChangeListener()
        // Adds a vertical divider between comment rows; it uses the fragment's context at the
        // moment onViewCreated runs.
        recycler.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        // This is null for fragments made by the AlbumFile factory, and then the description text
        // is left as the layout sets it.
        val feedModel = arguments?.getParcelable<FeedModel>(BaseCommentsFragment.EXTRA_FEED_MODEL)
        feedModel?.description?.let {
            view.findViewById<ExpandableTextView>(R.id.comment).setText(it)
        }
    }

    /**
     * The post icon shows whether there is text to send. For example, typing "a" turns it
     * blueberry blue, and deleting back to empty restores the brand color. context!! throws if an
     * edit arrives while the fragment is detached.
     */
    private fun initTextChangeListener() {
        commentEditView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                postCommentView.drawable.colorizeDrawable(if (s.isEmpty()) {
                    menuController.brandColor
                } else {
                    ContextCompat.getColor(context!!, R.color.blueberry_blue_color)
                })
            }
        })
    }

    /**
     * Applies the brand color to the loading spinner, the post icon and the show-more label. These
     * views are inherited and must already exist, so this runs after the base onViewCreated.
     */
    private fun paintViews() {
        val brandColor = menuController.brandColor
        progressBar.indeterminateDrawable.colorizeDrawable(brandColor)
        postCommentView.drawable.colorizeDrawable(brandColor)
        showMore.setTextColor(brandColor)
    }

    /**
     * Same mapping as the substance variant, but it builds violet views. The code depends on the
     * account-existence flag, product image and video share one view, YouTube and Youku share
     * another, and any other code throws IllegalArgumentException.
     */
    override fun getBaseFeedView(feedModel: FeedModel): BaseFeedView {
        // Maps the numeric feed type code to its violet-styled view
        return when (feedModel.type(menuController.accountManager.isAccountExist())) {
            TYPE_TEXT_ONLY -> VioletFeedTextOnlyView(context!!).setMenuController(menuController)
            TYPE_IMAGE -> VioletFeedImageView(context!!).setMenuController(menuController)
            TYPE_VIDEO -> VioletFeedVideoView(context!!).setMenuController(menuController)
            TYPE_MULTIPLE -> VioletFeedMultipleView(context!!).setMenuController(menuController)
            TYPE_PRODUCT_IMAGE, TYPE_PRODUCT_VIDEO -> VioletFeedProductView(context!!).setMenuController(menuController)
            TYPE_POST_UNAVAILABLE -> VioletFeedUnavailableView(context!!).setMenuController(menuController)
            TYPE_YOUTUBE, TYPE_YOUKU -> VioletFeedVideoHostingView(context!!).setMenuController(menuController)
            TYPE_BOOKING -> VioletFeedBookingView(context!!).setMenuController(menuController)
            TYPE_EVENT -> VioletFeedEventView(context!!).setMenuController(menuController)
            TYPE_COUPON -> VioletFeedCouponView(context!!).setMenuController(menuController)
            else -> throw IllegalArgumentException("Feed type is not supported")
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(feedModel: FeedModel) = VioletCommentsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_FEED_MODEL, feedModel)
            }
        }

        @JvmStatic
        fun newInstance(galleryItem: AlbumFile) = VioletCommentsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_GALLERY_ITEM, galleryItem)
            }
        }

        /**
         * The simple class name is computed once, when the companion object is initialized.
         */
        val TAG: String = VioletCommentsFragment::class.java.simpleName
    }
}
