/*
 * Declares the abstract contract for the news feed. A concrete subclass builds the feed, new-post,
 * edit-post and comments fragments, the social options view, the video player style, and one item
 * View for each feed content kind. The item factories receive only a parent ViewGroup, so no post
 * data can reach them. New posts and edited posts share the BaseNewPostFragment type, and only the
 * edit factory receives the FeedModel being edited.
 */
package com.ralvevex.app7282.model.template.abstracttemplate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.ralvevex.app7282.activity.base.BaseContract
import com.ralvevex.app7282.fragment.comments.BaseCommentsFragment
import com.ralvevex.app7282.fragment.feed.newpost.BaseNewPostFragment
import com.ralvevex.app7282.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app7282.view.videoplayer.PlayerViewStyle

abstract class AbstractFeedTemplate {

    abstract fun createFeedFragment(): BaseNewsFeedFragment

    abstract fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView

    abstract fun getVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle

    // Feed Items
    abstract fun createFeedVideoView(parent: ViewGroup): View

    abstract fun createFeedYoutubeView(parent: ViewGroup): View

    abstract fun createFeedImageView(parent: ViewGroup): View

    abstract fun createFeedTextOnlyView(parent: ViewGroup): View

    abstract fun createFeedMultipleView(parent: ViewGroup): View

    abstract fun createFeedBookingView(parent: ViewGroup): View

    abstract fun createFeedEventView(parent: ViewGroup): View

    abstract fun createFeedCouponView(parent: ViewGroup): View

    abstract fun createFeedProductView(parent: ViewGroup): View

    abstract fun createFeedUnavailableView(parent: ViewGroup): View

    // Post
    abstract fun getNewPostAttachmentLayoutRes(): Int

    /**
     * This configures the two passed views in place and returns nothing, so both views must
     * already exist when it is called.
     */
    abstract fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView)

    abstract fun createNewPostFragment(): BaseNewPostFragment

    abstract fun createEditPostFragment(feedModel: FeedModel): BaseNewPostFragment

    // Comments
    abstract fun createCommentsFragment(feedModel: FeedModel): BaseCommentsFragment
}
