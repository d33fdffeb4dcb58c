/*
 * Turns feed items into RecyclerView view types and builds the view and holder for each type.
 * getItemViewType classifies an item through type(), whose result depends on whether an account
 * exists. onCreateViewHolder then gets a view from the template and wraps it in a holder class
 * picked by the same view-type code. The item list is the adapter's own list object, so positions
 * here match the adapter's. Feed types or view types that are not listed throw instead of falling
 * back to a default.
 */
package com.ralvevex.app7282.recycler.adapter.feed

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app7282.recycler.holder.feed.FeedVideoViewHolder
import com.ralvevex.app7282.recycler.holder.feed.FeedViewHolder
import com.ralvevex.app7282.recycler.holder.feed.LikeAnimationFeedViewHolder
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

internal class FeedItemViewManager(
        private val feedItems: List<FeedModel>,
        private val menuController: MenuController,
        private val template: AbstractFeedTemplate,
        private val likeAnimation: Animation
) {

    /**
     * These codes only need to be distinct and to agree between getItemViewType, createView and
     * createViewHolder. RecyclerView recycles holders separately for each code.
     */
    companion object {
        private const val VIEW_TYPE_TEXT_ONLY = 1
        private const val VIEW_TYPE_IMAGE = 2
        private const val VIEW_TYPE_VIDEO = 3
        private const val VIEW_TYPE_MULTIPLE = 4
        private const val VIEW_TYPE_PRODUCT_IMAGE = 5
        private const val VIEW_TYPE_PRODUCT_VIDEO = 6
        private const val VIEW_TYPE_UNAVAILABLE = 7
        private const val VIEW_TYPE_EVENT = 8
        private const val VIEW_TYPE_YOUTUBE = 9
        private const val VIEW_TYPE_BOOKING = 10
        private const val VIEW_TYPE_COUPON = 11
        private const val VIEW_TYPE_YOUKU = 12
    }

    /**
     * Return true if video item. False otherwise.
     */
    fun isPlayableVideo(position: Int): Boolean {
        val feedModel = feedItems[position]
        return when (feedModel.type(menuController.accountManager.isAccountExist)) {
            TYPE_VIDEO -> true
            else -> false
        }
    }

    /**
     * Throws for a feed type not listed below, and the list access throws for a position outside
     * the list.
     */
    fun getItemViewType(position: Int): Int {
        val feedItem = feedItems[position]
        // maps the feed type code returned by type() to a view type
        return when (feedItem.type(menuController.accountManager.isAccountExist)) {
            TYPE_TEXT_ONLY -> VIEW_TYPE_TEXT_ONLY
            TYPE_IMAGE -> VIEW_TYPE_IMAGE
            TYPE_VIDEO -> VIEW_TYPE_VIDEO
            TYPE_MULTIPLE -> VIEW_TYPE_MULTIPLE
            TYPE_PRODUCT_IMAGE -> VIEW_TYPE_PRODUCT_IMAGE
            TYPE_PRODUCT_VIDEO -> VIEW_TYPE_PRODUCT_VIDEO
            TYPE_POST_UNAVAILABLE -> VIEW_TYPE_UNAVAILABLE

            TYPE_YOUTUBE -> VIEW_TYPE_YOUTUBE
            TYPE_BOOKING -> VIEW_TYPE_BOOKING
            TYPE_EVENT -> VIEW_TYPE_EVENT
            TYPE_COUPON -> VIEW_TYPE_COUPON
            TYPE_YOUKU -> VIEW_TYPE_YOUKU
            else -> throw IllegalArgumentException("Unknown item type for $feedItem")
        }
    }

    /**
     * viewType must be a code from getItemViewType, and that one code picks both the view and the
     * holder class.
     */
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        val itemView = createView(viewType, parent)
        return createViewHolder(viewType, itemView)
    }

    private fun createView(viewType: Int, parent: ViewGroup): View {
        return when (viewType) {
            VIEW_TYPE_TEXT_ONLY -> {
                template.createFeedTextOnlyView(parent)
            }
            VIEW_TYPE_IMAGE -> {
                template.createFeedImageView(parent)
            }
            VIEW_TYPE_VIDEO -> {
                template.createFeedVideoView(parent)
            }
            VIEW_TYPE_MULTIPLE -> {
                template.createFeedMultipleView(parent)
            }
            // Product image and product video share one view. Their different view types keep
            // their holders in separate pools.
            VIEW_TYPE_PRODUCT_IMAGE, VIEW_TYPE_PRODUCT_VIDEO -> {
                template.createFeedProductView(parent)
            }
            VIEW_TYPE_UNAVAILABLE -> {
                template.createFeedUnavailableView(parent)
            }
            VIEW_TYPE_EVENT -> {
                template.createFeedEventView(parent)
            }
            // YouTube and Youku items share the same view.
            VIEW_TYPE_YOUTUBE, VIEW_TYPE_YOUKU -> {
                template.createFeedYoutubeView(parent)
            }
            VIEW_TYPE_BOOKING -> {
                template.createFeedBookingView(parent)
            }
            VIEW_TYPE_COUPON -> {
                template.createFeedCouponView(parent)
            }
            else -> throw IllegalStateException("There's no type that matches $viewType")
        }
    }

    /**
     * Image rows get the like-animation holder, and video rows get FeedVideoViewHolder, the class
     * BaseFeedAdapter checks for when binding a player. Unavailable posts pass false as the third
     * argument, and every other type uses the default.
     */
    private fun createViewHolder(viewType: Int, itemView: View): FeedViewHolder =
            when (viewType) {
                VIEW_TYPE_IMAGE -> {
                    LikeAnimationFeedViewHolder(itemView, likeAnimation, menuController)
                }
                VIEW_TYPE_VIDEO -> {
                    FeedVideoViewHolder(itemView, likeAnimation, menuController)
                }
                VIEW_TYPE_UNAVAILABLE -> {
                    FeedViewHolder(itemView, menuController, false)
                }
                else -> FeedViewHolder(itemView, menuController)
            }
}
