/*
 * Builds the violet version of the news feed: its fragments, one view per post kind, the social
 * options bar, the video player style and the attachment row layout. The view factories build each
 * view from the parent's context and stamp it with the shared R.id.feed_view id. The attachment
 * layout id is the only stored state, and everything else is made fresh on each call.
 */
package com.ralvevex.app7282.model.template.violet

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.base.BaseContract
import com.ralvevex.app7282.fragment.comments.VioletCommentsFragment
import com.ralvevex.app7282.fragment.feed.newpost.VioletNewPostFragment
import com.ralvevex.app7282.fragment.feed.newsfeed.VioletNewsFeedFragment
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app7282.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app7282.view.feed.violet.VioletFeedBookingView
import com.ralvevex.app7282.view.feed.violet.VioletFeedCouponView
import com.ralvevex.app7282.view.feed.violet.VioletFeedEventView
import com.ralvevex.app7282.view.feed.violet.VioletFeedImageView
import com.ralvevex.app7282.view.feed.violet.VioletFeedMultipleView
import com.ralvevex.app7282.view.feed.violet.VioletFeedProductView
import com.ralvevex.app7282.view.feed.violet.VioletFeedSocialOptionsView
import com.ralvevex.app7282.view.feed.violet.VioletFeedTextOnlyView
import com.ralvevex.app7282.view.feed.violet.VioletFeedUnavailableView
import com.ralvevex.app7282.view.feed.violet.VioletFeedVideoHostingView
import com.ralvevex.app7282.view.feed.violet.VioletFeedVideoView
import com.ralvevex.app7282.view.videoplayer.PlayerViewStyle

class VioletFeedTemplate : AbstractFeedTemplate() {

    @LayoutRes
    private val newPostAttachmentLayoutRes = R.layout.item_post_attachment_violet

    /**
     * The foreground and the progress bar both take the brand colour. The !! makes a missing
     * scrubber drawable throw a NullPointerException here rather than passing null on.
     */
    override fun getVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        val foregroundColor = baseContract.brandColor
        val progressBarColor = baseContract.brandColor
        val timeBarScrubberDrawable = ContextCompat.getDrawable(context, R.drawable.outline_time_bar_scrubber)!!
        return PlayerViewStyle(foregroundColor, progressBarColor, timeBarScrubberDrawable)
    }

    override fun createFeedFragment() = VioletNewsFeedFragment.newInstance()

    /**
     * One fragment serves both cases: null means a blank post, while createEditPostFragment passes
     * the post's FeedModel.
     */
    override fun createNewPostFragment() = VioletNewPostFragment.newInstance(null)

    override fun createEditPostFragment(model: FeedModel) = VioletNewPostFragment.newInstance(model)

    override fun createCommentsFragment(model: FeedModel) = VioletCommentsFragment.newInstance(model)

    /**
     * Every feed view gets the same id, R.id.feed_view, whatever its post type, so a lookup by
     * that id matches any of them. The view is not attached to parent here.
     */
    override fun createFeedTextOnlyView(parent: ViewGroup) =
            VioletFeedTextOnlyView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedImageView(parent: ViewGroup) =
            VioletFeedImageView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedVideoView(parent: ViewGroup) =
            VioletFeedVideoView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedMultipleView(parent: ViewGroup) =
            VioletFeedMultipleView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedProductView(parent: ViewGroup) =
            VioletFeedProductView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedUnavailableView(parent: ViewGroup) =
            VioletFeedUnavailableView(parent.context).apply { id = R.id.feed_view }

    /**
     * The YouTube slot is filled by the general video hosting view.
     */
    override fun createFeedYoutubeView(parent: ViewGroup) =
            VioletFeedVideoHostingView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedBookingView(parent: ViewGroup) =
            VioletFeedBookingView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedEventView(parent: ViewGroup) =
            VioletFeedEventView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedCouponView(parent: ViewGroup) =
            VioletFeedCouponView(parent.context).apply { id = R.id.feed_view }

    override fun getNewPostAttachmentLayoutRes() = newPostAttachmentLayoutRes

    /**
     * Unlike the post views, this takes a Context instead of a parent and sets no id.
     */
    override fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView {
        return VioletFeedSocialOptionsView(context)
    }

    /**
     * Both arguments stay as they were received, so the remove button keeps the look its layout
     * gives it.
     */
    override fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView) {
        //no-op
    }
}
