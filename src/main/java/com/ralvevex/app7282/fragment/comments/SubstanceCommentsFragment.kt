/*
 * Shows the comments screen for one feed item or gallery item in the substance style. It plugs a
 * substance comment adapter, a layout and a per-type feed view into the inherited comments screen.
 * onViewCreated runs the base setup first, then sets up the substance toolbar and, when a feed
 * model was passed, shows its description. The two factories each store exactly one argument,
 * either a gallery item or a feed model, under different keys. So only the feed-model path ever
 * fills the description.
 */
package com.ralvevex.app7282.fragment.comments

import android.os.Bundle
import android.view.View
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7282.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app7282.recycler.adapter.comment.SubstanceCommentAdapter
import com.ralvevex.app7282.util.initSubstanceToolbar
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
import com.ralvevex.app7282.view.ExpandableTextView
import com.ralvevex.app7282.view.feed.BaseFeedView
import com.ralvevex.app7282.view.feed.substance.SubstanceFeedBookingView
import com.ralvevex.app7282.view.feed.substance.SubstanceFeedCouponView
import com.ralvevex.app7282.view.feed.substance.SubstanceFeedEventView
import com.ralvevex.app7282.view.feed.substance.SubstanceFeedImageView
import com.ralvevex.app7282.view.feed.substance.SubstanceFeedMultipleView
import com.ralvevex.app7282.view.feed.substance.SubstanceFeedProductView
import com.ralvevex.app7282.view.feed.substance.SubstanceFeedTextOnlyView
import com.ralvevex.app7282.view.feed.substance.SubstanceFeedUnavailableView
import com.ralvevex.app7282.view.feed.substance.SubstanceFeedVideoHostingView
import com.ralvevex.app7282.view.feed.substance.SubstanceFeedVideoView
import com.ralvevex.app7282.view.substance.SubstanceToolbarLayout

class SubstanceCommentsFragment : BaseCommentsFragment() {
    /**
     * A new adapter is built on every call, so repeated calls return different instances that all
     * share the same menuController.
     */
    override fun getCommentAdapter(): BaseCommentAdapter = SubstanceCommentAdapter(menuController)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base setup runs first; the lines below rely on inherited members such as
        // menuController and toolbar.
        super.onViewCreated(view, savedInstanceState)
        initSubstanceToolbar(menuController, view.findViewById(R.id.substanceToolbar), toolbar)
        // This is null when the fragment was built with the AlbumFile factory or has no arguments,
        // and then the description view keeps its layout default.
        val feedModel = arguments?.getParcelable<FeedModel>(BaseCommentsFragment.EXTRA_FEED_MODEL)
        feedModel?.description?.let {
            view.findViewById<ExpandableTextView>(R.id.comment).setText(it)
        }
    }

    override fun setToolbarTitle(title: String) {
        // The title goes to the substance toolbar layout in this fragment's view, not to the
        // inherited toolbar; view!! throws if this is called before the view exists or after it is
        // destroyed.
        view!!.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar).setTitle(title)
    }

    /**
     * The account-existence flag is passed into the type calculation, so the same model can yield
     * a different code depending on it. Product image and product video share one view, as do
     * YouTube and Youku. Any other code throws IllegalArgumentException, and context!! throws if
     * the fragment is detached.
     */
    override fun getBaseFeedView(feedModel: FeedModel): BaseFeedView {
        // Maps the numeric feed type code to its substance-styled view
        return when (feedModel.type(menuController.accountManager.isAccountExist())) {
            TYPE_TEXT_ONLY -> SubstanceFeedTextOnlyView(context!!).setMenuController(menuController)
            TYPE_IMAGE -> SubstanceFeedImageView(context!!).setMenuController(menuController)
            TYPE_VIDEO -> SubstanceFeedVideoView(context!!).setMenuController(menuController)
            TYPE_MULTIPLE -> SubstanceFeedMultipleView(context!!).setMenuController(menuController)
            TYPE_PRODUCT_IMAGE, TYPE_PRODUCT_VIDEO -> SubstanceFeedProductView(context!!).setMenuController(menuController)
            TYPE_POST_UNAVAILABLE -> SubstanceFeedUnavailableView(context!!).setMenuController(menuController)
            TYPE_YOUTUBE, TYPE_YOUKU -> SubstanceFeedVideoHostingView(context!!).setMenuController(menuController)
            TYPE_BOOKING -> SubstanceFeedBookingView(context!!).setMenuController(menuController)
            TYPE_EVENT -> SubstanceFeedEventView(context!!).setMenuController(menuController)
            TYPE_COUPON -> SubstanceFeedCouponView(context!!).setMenuController(menuController)
            else -> throw IllegalArgumentException("Feed type is not support")
        }
    }

    /**
     * The inflated layout must contain the substanceToolbar and comment ids that the methods above
     * look up.
     */
    override fun getLayoutRes(): Int = R.layout.fragment_comments_substance

    companion object {
        @JvmStatic
        fun newInstance(galleryItem: AlbumFile) = SubstanceCommentsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_GALLERY_ITEM, galleryItem)
            }
        }

        @JvmStatic
        fun newInstance(feedModel: FeedModel) = SubstanceCommentsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_FEED_MODEL, feedModel)
            }
        }
    }
}
