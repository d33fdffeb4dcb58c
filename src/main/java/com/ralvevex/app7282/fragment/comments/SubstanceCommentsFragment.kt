package com.ralvevex.app7282.fragment.comments

import android.os.Bundle
import android.view.View
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7282.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app7282.recycler.adapter.comment.SubstanceCommentAdapter
import com.ralvevex.app7282.util.initSubstanceToolbar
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

/**
 * Substance-styled comments screen. Its content comes only from the arguments bundle that one of
 * the newInstance factories builds.
 */
class SubstanceCommentsFragment : BaseCommentsFragment() {
    override fun getCommentAdapter(): BaseCommentAdapter = SubstanceCommentAdapter(menuController)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSubstanceToolbar(menuController, view.findViewById(R.id.substanceToolbar), toolbar)
        // Only the FeedModel factory stores EXTRA_FEED_MODEL. When the screen is opened for a
        // gallery item this is null, and the comment view is left as the layout defines it.
        val feedModel = arguments?.getParcelable<FeedModel>(BaseCommentsFragment.EXTRA_FEED_MODEL)
        feedModel?.description?.let {
            view.findViewById<ExpandableTextView>(R.id.comment).setText(it)
        }
    }

    override fun setToolbarTitle(title: String) {
        // view!! means this may only be called while the fragment's view exists, between
        // onCreateView and onDestroyView.
        view!!.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar).setTitle(title)
    }

    /**
     * The type code depends on whether an account exists, so the same feed model can map to
     * different views. Codes 4 and 5 share the product view, and 7 and 11 share the video-hosting
     * view. Any other code throws, so a new type needs its own branch here. context!! requires the
     * fragment to be attached.
     */
    override fun getBaseFeedView(feedModel: FeedModel): BaseFeedView {
        // Maps the numeric feed type code to its substance-styled view
        return when (feedModel.type(menuController.accountManager.isAccountExist())) {
            0 -> SubstanceFeedTextOnlyView(context!!).setMenuController(menuController)
            1 -> SubstanceFeedImageView(context!!).setMenuController(menuController)
            2 -> SubstanceFeedVideoView(context!!).setMenuController(menuController)
            3 -> SubstanceFeedMultipleView(context!!).setMenuController(menuController)
            4, 5 -> SubstanceFeedProductView(context!!).setMenuController(menuController)
            6 -> SubstanceFeedUnavailableView(context!!).setMenuController(menuController)
            7, 11 -> SubstanceFeedVideoHostingView(context!!).setMenuController(menuController)
            8 -> SubstanceFeedBookingView(context!!).setMenuController(menuController)
            9 -> SubstanceFeedEventView(context!!).setMenuController(menuController)
            10 -> SubstanceFeedCouponView(context!!).setMenuController(menuController)
            else -> throw IllegalArgumentException("Feed type is not support")
        }
    }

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
