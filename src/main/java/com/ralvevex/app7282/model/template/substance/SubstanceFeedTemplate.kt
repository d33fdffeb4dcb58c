/*
 * Supplies the Substance look of the news feed: fragment factories for the feed, new-post,
 * edit-post and comments screens, one view creator per post type, and styling for the video player
 * and the attachment remove button. Every post view is built from the parent's context and given
 * the same view id. The template holds no state. New and edit posts share one fragment class and
 * differ only in the model passed in.
 */
package com.ralvevex.app7282.model.template.substance

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.base.BaseContract
import com.ralvevex.app7282.fragment.comments.SubstanceCommentsFragment
import com.ralvevex.app7282.fragment.feed.newpost.SubstanceNewPostFragment
import com.ralvevex.app7282.fragment.feed.newsfeed.SubstanceNewsFeedFragment
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import com.ralvevex.app7282.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app7282.view.feed.substance.SubstanceFeedBookingView
import com.ralvevex.app7282.view.feed.substance.SubstanceFeedCouponView
import com.ralvevex.app7282.view.feed.substance.SubstanceFeedEventView
import com.ralvevex.app7282.view.feed.substance.SubstanceFeedImageView
import com.ralvevex.app7282.view.feed.substance.SubstanceFeedMultipleView
import com.ralvevex.app7282.view.feed.substance.SubstanceFeedProductView
import com.ralvevex.app7282.view.feed.substance.SubstanceFeedSocialOptionsView
import com.ralvevex.app7282.view.feed.substance.SubstanceFeedTextOnlyView
import com.ralvevex.app7282.view.feed.substance.SubstanceFeedUnavailableView
import com.ralvevex.app7282.view.feed.substance.SubstanceFeedVideoHostingView
import com.ralvevex.app7282.view.feed.substance.SubstanceFeedVideoView
import com.ralvevex.app7282.view.videoplayer.PlayerViewStyle

class SubstanceFeedTemplate : AbstractFeedTemplate() {
    /**
     * The annotation lets lint check that callers treat the result as a layout resource.
     */
    @LayoutRes
    override fun getNewPostAttachmentLayoutRes(): Int = R.layout.item_post_attachment

    /**
     * Combines the brand colour from the contract, the grey text colour and the scrubber drawable
     * into the player style. The !! throws a NullPointerException if the drawable cannot be
     * resolved.
     */
    override fun getVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        val mainColor = baseContract.brandColor
        val grey500Color = ContextCompat.getColor(context, R.color.text_grey_500)
        val scrubberDrawable = ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!
        return PlayerViewStyle(mainColor, grey500Color, scrubberDrawable)
    }

    override fun createFeedFragment() = SubstanceNewsFeedFragment.newInstance()

    /**
     * A null model starts the post fragment empty, for a new post.
     */
    override fun createNewPostFragment() = SubstanceNewPostFragment.newInstance(null)

    /**
     * Passing an existing model opens the same fragment in edit mode for that post.
     */
    override fun createEditPostFragment(model: FeedModel) = SubstanceNewPostFragment.newInstance(model)

    override fun createCommentsFragment(model: FeedModel) = SubstanceCommentsFragment.newInstance(model)

    /**
     * Every post-type view below gets the shared id R.id.feed_view, so whatever its class, the
     * view can be found under one id.
     */
    override fun createFeedTextOnlyView(parent: ViewGroup) =
            SubstanceFeedTextOnlyView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedImageView(parent: ViewGroup) =
            SubstanceFeedImageView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedVideoView(parent: ViewGroup) =
            SubstanceFeedVideoView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedMultipleView(parent: ViewGroup) =
            SubstanceFeedMultipleView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedProductView(parent: ViewGroup) =
            SubstanceFeedProductView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedUnavailableView(parent: ViewGroup) =
            SubstanceFeedUnavailableView(parent.context).apply { id = R.id.feed_view }

    /**
     * This type has no dedicated YouTube view and reuses the generic video-hosting view.
     */
    override fun createFeedYoutubeView(parent: ViewGroup) =
            SubstanceFeedVideoHostingView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedBookingView(parent: ViewGroup) =
            SubstanceFeedBookingView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedEventView(parent: ViewGroup) =
            SubstanceFeedEventView(parent.context).apply { id = R.id.feed_view }

    /**
     * Sets the Substance background on the button, then tints the icon black. colorizeDrawable
     * acts on whatever drawable the ImageView holds at call time, so the icon image must be set
     * before this runs.
     */
    override fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView) {
        removeBtn.setBackgroundResource(R.drawable.background_remove_attachment_substance)
        colorizeDrawable(removeIcon.drawable, Color.BLACK)
    }

    override fun createFeedCouponView(parent: ViewGroup) =
            SubstanceFeedCouponView(parent.context).apply { id = R.id.feed_view }

    /**
     * This creator declares the base social-options type as its return type, while the others
     * above leave it to be inferred.
     */
    override fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView = SubstanceFeedSocialOptionsView(context)
}
