/*
 * Feed view holder variant that hands one like animation to its feed view once, at construction,
 * before any binding happens.
 */
package com.ralvevex.app7282.recycler.holder.feed

import android.view.View
import android.view.animation.Animation

import com.ralvevex.app7282.activity.menu.MenuController

open class LikeAnimationFeedViewHolder(root: View, likeAnimation: Animation, menuController: MenuController)
    : FeedViewHolder(root, menuController) {

    init {
        feedView.setLikeAnimation(likeAnimation)
    }
}
