/*
 * Drives the video area of a feed item. setModel sizes the media container, styles the player,
 * loads the thumbnail and builds the video URI from the first attachment. setExoPlayer then
 * attaches a player, or none, and prepares that URI. setModel must run before setExoPlayer, since
 * setExoPlayer reads the lateinit source and the thumbnail tap reads the lateinit model.
 */
package com.ralvevex.app7282.recycler.holder.feed

import android.net.Uri
import android.view.View
import android.widget.ImageView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.util.videoUrl
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.model.feed.firstFileName
import com.ralvevex.app7282.util.extension.model.feed.firstThumbnail
import com.ralvevex.app7282.util.extension.model.feed.getFirstAttachment
import com.ralvevex.app7282.view.feed.BaseFeedVideoView
import com.ralvevex.app7282.view.feed.adjustMediaContainerHeight
import com.ralvevex.app7282.view.videoplayer.StyleablePlayerView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.upstream.DataSource

class VideoViewController(private val menuController: MenuController, root: BaseFeedVideoView) {

    private val mediaContainer = root.findViewById<View>(R.id.media_container)
    private val videoSpv = root.findViewById<StyleablePlayerView>(R.id.videoPlayerView)
    private val thumbnailIv = root.findViewById<ImageView>(R.id.thumbnailView)
    private val thumbnailPlayBtn = root.findViewById<View>(R.id.thumbnailPlayButton)
    private val openFullscreenBtn = root.findViewById<View>(R.id.openFullscreenButton)

    private lateinit var source: Uri
    private lateinit var model: FeedModel

    fun setModel(model: FeedModel) {
        adjustMediaContainerHeight(mediaContainer, model)
        this.model = model

        videoSpv.setStyle(menuController.feedTemplate.getVideoViewStyle(menuController, videoSpv.context))
        menuController.imageDownloader.downloadArtyGeekImage(thumbnailIv, model.firstThumbnail())
        openFullscreenBtn.setOnClickListener { openFullScreen(model) }

        // Parsed once per model from the first attachment's file name via videoUrl, then reused by
        // setExoPlayer.
        source = Uri.parse(videoUrl(model.firstFileName()))
    }

    fun setExoPlayer(exoPlayer: SimpleExoPlayer?, dataSourceFactory: DataSource.Factory, playReqeustListener: (Unit) -> Unit) {
        // A null player detaches the view and skips prepare, but a media source is still created.
        videoSpv.player = exoPlayer

        val mediaSource = ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(source)
        exoPlayer?.prepare(mediaSource)

        // Without a player the static thumbnail and its play button stay visible, and tapping the
        // button opens fullscreen instead of playing inline.
        thumbnailIv.setVisible(exoPlayer == null)
        thumbnailPlayBtn.setVisible(exoPlayer == null)
        thumbnailPlayBtn.setOnClickListener { openFullScreen(model) }
    }

    /**
     * Both the thumbnail button and the fullscreen button end here. The file name is asserted
     * non-null, so a model with no first attachment throws NullPointerException.
     */
    fun openFullScreen(model: FeedModel) {
        menuController.navigationController.goVideoFullScreen(thumbnailIv, model.getFirstAttachment()?.thumbnail,
                model.getFirstAttachment()?.fileName!!)
    }
}
