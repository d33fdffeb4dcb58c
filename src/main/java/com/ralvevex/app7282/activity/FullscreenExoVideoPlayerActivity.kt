/*
 * start passes an image name and a video name as extras, along with shared-element options built
 * from the tapped view. onCreate loads the preview from the image name, styles the player from the
 * feed template and starts the video. On Lollipop and later, on a first launch, the player view
 * stays invisible until the shared-element enter transition ends, and then the two views swap.
 * Otherwise the preview is removed straight away.
 */
package com.ralvevex.app7282.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.base.BaseActivity
import com.ralvevex.app7282.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.listener.SimpleTransitionListener
import com.ralvevex.app7282.view.videoplayer.PlayerOwnerPlayerView

/**
 * Plays one uploaded video over the whole screen. The tapped preview animates in as a shared
 * element; the player takes its place when the transition ends.
 */
class FullscreenExoVideoPlayerActivity : BaseActivity() {

    companion object {
        private const val IMAGE_NAME_EXTRA = "IMAGE_NAME_EXTRA"
        private const val VIDEO_NAME_EXTRA = "VIDEO_NAME_EXTRA"

        /**
         * imageName may be null; it is passed on as it is to downloadArtyGeekImage, which takes a
         * nullable name.
         */
        fun start(activity: Activity, sharedImage: ImageView, imageName: String?, videoName: String) {
            val intent = Intent(activity, FullscreenExoVideoPlayerActivity::class.java)
            intent.putExtra(IMAGE_NAME_EXTRA, imageName)
            intent.putExtra(VIDEO_NAME_EXTRA, videoName)
            activity.startActivity(intent, BaseFullscreenImageGalleryActivity.createActivityOptions(sharedImage))
        }
    }

    private val previewIv by view<ImageView>(R.id.photoContainer)
    private val videoView by view<PlayerOwnerPlayerView>(R.id.videoView)
    private val backBtn by view<View>(R.id.backButton)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen_exo_video_player)

        imageDownloader.downloadArtyGeekImage(previewIv, intent.getStringExtra(IMAGE_NAME_EXTRA),
                R.drawable.image_placeholder_black)
        videoView.setStyle(feedTemplate.getVideoViewStyle(this, this))

        // A recreated activity has savedInstanceState set and replays no enter transition, so
        // waiting for onTransitionEnd there would keep the player invisible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && savedInstanceState == null) {
            // The preview stays during the shared element transition, then the player replaces it.
            videoView.setVisible(false)
            window.sharedElementEnterTransition.addListener(object : SimpleTransitionListener() {

                override fun onTransitionEnd(transition: android.transition.Transition) {
                    // Both changes are posted to the views' queues, so they run after
                    // onTransitionEnd returns.
                    previewIv.post { previewIv.setVisible(false) }
                    videoView.post { videoView.setVisible(true) }
                }
            })
        } else {
            previewIv.setVisible(false)
        }
        // Playback starts in every branch, so the video may already be running while the preview
        // still covers it.
        videoView.play(intent.getStringExtra(VIDEO_NAME_EXTRA))

        backBtn.setOnClickListener { onBackPressed() }
    }
}
