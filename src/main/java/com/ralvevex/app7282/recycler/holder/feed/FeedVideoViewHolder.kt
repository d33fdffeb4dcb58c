/*
 * Feed row for video posts that extends the like-animation feed binding with a video view driven
 * by a VideoViewController and an expandable caption. The controller is built once when the holder
 * is constructed. bind hands each new model to the controller and the caption. bindExoPlayer
 * supplies the player, data source factory and play-request callback through a separate call, so a
 * model and a player can be attached at different times.
 */
package com.ralvevex.app7282.recycler.holder.feed

import android.view.View
import android.view.animation.Animation
import android.widget.ImageView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.view.ExpandableTextView
import com.ralvevex.app7282.view.feed.BaseFeedVideoView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.upstream.DataSource

class FeedVideoViewHolder(root: View, likeAnimation: Animation, menuController: MenuController) :
        LikeAnimationFeedViewHolder(root, likeAnimation, menuController) {

    private val commentTv = feedView.findViewById<ExpandableTextView>(R.id.comment)
    private val videoController: VideoViewController

    init {
        val baseVideoView = root.findViewById<BaseFeedVideoView>(R.id.feed_view)
        videoController = VideoViewController(menuController, baseVideoView)
        // The animated like view is wired only when the feed view already has social options
        // attached.
        feedView.socialOptionsView?.let { socialOptionsView ->
            val likeAnimationView = root.findViewById<ImageView>(R.id.animated_like)
            socialOptionsView.setAnimatedLikeView(likeAnimationView)
        }
    }

    override fun bind(model: FeedModel) {
        super.bind(model)
        videoController.setModel(model)
        commentTv.setText(model.description)
        // Runs after setText, so the restore applies to the newly set description and not to the
        // previous row's text.
        commentTv.restoreExpand()
    }

    fun bindExoPlayer(exoPlayer: SimpleExoPlayer?,
                      dataSourceFactory: DataSource.Factory,
                      playRequestListener: (Unit) -> Unit) {
        // The player may be null and is passed to the controller unchanged.
        videoController.setExoPlayer(exoPlayer, dataSourceFactory, playRequestListener)
    }
}
