/*
 * Shows one album file as a pager page, either as a zoomable image, a video player, or a hosted
 * web video. Each bind shows only the view that matches the item type and starts loading into it.
 * Two callbacks report back to the owner: zoom state while the image is touched, and a "loaded"
 * signal. That signal fires when the image finishes, when the player changes state, or at once for
 * URL items. It also fires after a fixed fallback delay, so the owner should expect it more than
 * once per bind.
 */
package com.ralvevex.app7282.recycler.holder.gallery

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.file.ServerAttachmentType
import com.ralvevex.app7282.model.gallery.AlbumFileType
import com.ralvevex.app7282.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7282.model.gallery.albumfile.previewImage
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.view.TouchImageView
import com.ralvevex.app7282.view.VideoHostingView
import com.ralvevex.app7282.view.videoplayer.PlayerOwnerPlayerView
import com.google.android.exoplayer2.Player
import timber.log.Timber

class GalleryPagerViewHolder(
    root: View,
    private val menuController: MenuController,
    private val onImageZoomListener: (isZoom: Boolean) -> Unit,
    private val onImageLoadedListener: (isLoaded: Boolean) -> Unit
) : RecyclerView.ViewHolder(root) {

    private val image: TouchImageView = root.findViewById(R.id.touchImage)
    private val videoView: PlayerOwnerPlayerView = root.findViewById(R.id.video_view)
    private val videoHostingView: VideoHostingView = root.findViewById(R.id.videoHostingView)

    init {
        // Zoom state is re-read on each touch move, so the owner sees every change between zoomed
        // and unzoomed.
        image.setOnTouchImageViewListener(object : TouchImageView.OnTouchImageViewListener {
            override fun onMove() {
                onImageZoomListener(image.isZoomed)
            }
        })

        // The player style comes from the gallery template and is applied once per holder, not per
        // bind.
        videoView.setStyle(menuController.galleryTemplate.createVideoViewStyle(menuController, menuController.activity))
    }

    fun bind(item: AlbumFile) {
        // This matches the transition name that GalleryPhotoHolder gives the same item's
        // thumbnail.
        image.transitionName = item.previewImage()
        // All three visibilities are set on every bind so a recycled page hides the previous
        // type's view; an unknown type hides all three.
        image.setVisible(item.type == AlbumFileType.IMAGE)
        videoView.setVisible(item.type == AlbumFileType.VIDEO)
        videoHostingView.setVisible(item.type == AlbumFileType.URL)

        when (item.type) {
            AlbumFileType.IMAGE -> {
                // Clears any zoom left over from the item this holder showed before.
                image.resetZoom()
                menuController.imageDownloader.downloadArtyGeekImage(image, item.previewImage(), R.drawable.image_placeholder) { onImageLoadedListener(true) }
            }

            AlbumFileType.VIDEO -> {
                videoView.play(item.fileName)
                videoView.player.addListener(object : Player.DefaultEventListener() {
                    // Any playback state change counts as loaded, including buffering, not only
                    // ready.
                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        onImageLoadedListener(true)
                    }
                })
            }

            AlbumFileType.URL -> {
                videoHostingView.setupWebView(item.youTubeUrl, ServerAttachmentType.YOUTUBE)
                // URL pages report loaded immediately, without waiting for the web view.
                onImageLoadedListener(true)
            }

            else -> Timber.e("Unexpected item.type=${item.type}")
        }

        // Report the item as loaded after the timeout in any case
        image.postDelayed({
            // This fallback fires even if loading already succeeded or never finishes.
            onImageLoadedListener(true)
        }, SHOW_FRAGMENT_TIMEOUT)
    }

    companion object {
        /**
         * Milliseconds, so the fallback fires 5 seconds after bind.
         */
        const val SHOW_FRAGMENT_TIMEOUT = 5000L
    }
}
