/*
 * Owns one ExoPlayer at a time. play prepares a source and starts it, and leaving the window
 * releases the player. Re-attaching builds a new player and prepares the remembered source again.
 */
package com.ralvevex.app7282.view.videoplayer

import android.content.Context
import android.net.Uri
import android.util.AttributeSet

import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.ralvevex.app7282.util.videoUrl

/**
 * A player view that makes and keeps its own player, for screens that show one video at a time.
 * Playback stops when the view leaves the window.
 */
class PlayerOwnerPlayerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : StyleablePlayerView(context, attrs, defStyleAttr) {

    /**
     * Created with the view and set on it in init; it is replaced after each release.
     */
    private var exoPlayer: SimpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())

    private var released = false

    /**
     * Remembered so that a re-attach can prepare the same video on the new player.
     */
    private var mediaSource: MediaSource? = null

    private val dataSourceFactory = DefaultDataSourceFactory(context,
            Util.getUserAgent(context, context.applicationInfo.name))

    init {
        player = exoPlayer
    }

    /**
     * Starts the uploaded video with this file name.
     */
    fun play(videoName: String?) {
        val mediaSource = ExtractorMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(videoUrl(videoName)))
        this.mediaSource = mediaSource
        exoPlayer.prepare(mediaSource)
        exoPlayer.playWhenReady = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (released) {
            // A released player can't be used again, so a fresh one is made and set on the view.
            exoPlayer = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())
            player = exoPlayer
            // This only prepares the source; playWhenReady is not set here, unlike in play.
            mediaSource?.let { exoPlayer.prepare(it) }
            released = false
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Playback is stopped before release, and the flag tells the next attach to rebuild the
        // player.
        exoPlayer.playWhenReady = false
        exoPlayer.release()
        released = true
    }
}
