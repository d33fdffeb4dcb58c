/*
 * Provides the Blueberry look for the news feed. Factory methods build the feed, new-post,
 * edit-post and comments fragments. One inflate call per post type returns the item view for text,
 * image, video, multiple, product, unavailable, video hosting, event, booking and coupon posts.
 * The class also sets the video player colors from the brand color and styles the remove button on
 * new-post attachments. Each view factory returns a plain View, leaving binding to the caller.
 */
package com.ralvevex.app7282.model.template.blueberry

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.base.BaseContract
import com.ralvevex.app7282.fragment.comments.BlueberryCommentsFragment
import com.ralvevex.app7282.fragment.feed.newpost.BlueberryNewPostFragment
import com.ralvevex.app7282.fragment.feed.newsfeed.BlueberryNewsFeedFragment
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import com.ralvevex.app7282.util.extension.android.inflate
import com.ralvevex.app7282.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app7282.view.feed.blueberry.BlueberryFeedSocialOptionsView
import com.ralvevex.app7282.view.videoplayer.PlayerViewStyle

class BlueberryFeedTemplate : AbstractFeedTemplate() {

    /**
     * Held in a field and returned by getNewPostAttachmentLayoutRes. Unlike the other layouts
     * here, it has no blueberry suffix.
     */
    @LayoutRes
    private val newPostAttachmentLayoutRes: Int = R.layout.item_post_attachment

    override fun getNewPostAttachmentLayoutRes() = newPostAttachmentLayoutRes

    /**
     * Builds a fresh style on each call, passing the brand color, a grey text color and the
     * scrubber drawable to PlayerViewStyle in that order. The !! throws if the drawable cannot be
     * loaded.
     */
    override fun getVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        val brandColor = baseContract.brandColor
        val timebarUnplayedColor = ContextCompat.getColor(context, R.color.text_grey_500)
        val scrubberDrawable = ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!
        return PlayerViewStyle(brandColor, timebarUnplayedColor, scrubberDrawable)
    }

    override fun createFeedFragment(): BlueberryNewsFeedFragment = BlueberryNewsFeedFragment.newInstance()

    /**
     * New and edit share one fragment class: passing null creates a new post, and passing a model
     * edits that post.
     */
    override fun createNewPostFragment(): BlueberryNewPostFragment =
            BlueberryNewPostFragment.newInstance(null)

    override fun createEditPostFragment(model: FeedModel): BlueberryNewPostFragment =
            BlueberryNewPostFragment.newInstance(model)

    override fun createCommentsFragment(model: FeedModel): BlueberryCommentsFragment =
            BlueberryCommentsFragment.newInstance(model)

    override fun createFeedTextOnlyView(parent: ViewGroup): View =
            parent.inflate(R.layout.item_feed_text_only_blueberry)

    override fun createFeedImageView(parent: ViewGroup): View =
            parent.inflate(R.layout.item_feed_image_blueberry)

    override fun createFeedVideoView(parent: ViewGroup): View =
            parent.inflate(R.layout.item_feed_video_blueberry)

    override fun createFeedMultipleView(parent: ViewGroup): View =
            parent.inflate(R.layout.item_feed_multiple_blueberry)

    override fun createFeedProductView(parent: ViewGroup): View =
            parent.inflate(R.layout.item_feed_product_blueberry)

    override fun createFeedUnavailableView(parent: ViewGroup): View =
            parent.inflate(R.layout.item_feed_unavailable_blueberry)

    /**
     * The YouTube factory uses the generic video hosting layout.
     */
    override fun createFeedYoutubeView(parent: ViewGroup): View =
            parent.inflate(R.layout.item_feed_video_hosting_blueberry)

    override fun createFeedEventView(parent: ViewGroup): View =
            parent.inflate(R.layout.item_feed_event_blueberry)

    override fun createFeedBookingView(parent: ViewGroup): View =
            parent.inflate(R.layout.item_feed_booking_blueberry)

    override fun createFeedCouponView(parent: ViewGroup): View =
            parent.inflate(R.layout.item_feed_coupon_blueberry)

    /**
     * Creates a new options view on every call, built from the context alone.
     */
    override fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView =
            BlueberryFeedSocialOptionsView(context)

    /**
     * Sets the Blueberry background on the button frame. It then passes white to colorizeDrawable
     * on the drawable the icon already holds, rather than setting a new drawable.
     */
    override fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView) {
        removeBtn.setBackgroundResource(R.drawable.background_remove_attachment_blueberry)

        val drawable = removeIcon.drawable
        drawable.colorizeDrawable(Color.WHITE)
    }
}
