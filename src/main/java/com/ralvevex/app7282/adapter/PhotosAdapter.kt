/*
 * Builds one ViewPager page per GeekFile. Images load through the menu controller's image
 * downloader. Videos show a play button over a still image. YouTube and YouKu items also move the
 * ViewFlipper on and load their URL into a VideoHostingView. Only the first video page built gets
 * the pop-in play-button animation. showPlayButtonAnimation and instantiateItem share
 * pendingPlayButtonAnimation and shouldShowPendingAnimation, so the animation runs whichever of
 * the two calls comes second. Each inflated view is both what goes into the container and the key
 * the pager uses to track the page.
 */
package com.ralvevex.app7282.adapter

import android.content.Context.LAYOUT_INFLATER_SERVICE
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ViewFlipper

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.file.ServerAttachmentType
import com.ralvevex.app7282.model.file.geekFile.GeekFile
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.view.VideoHostingView

import timber.log.Timber

class PhotosAdapter(private val viewPager: ViewPager, private val files: List<GeekFile>,
                    private val onPhotoClickedListener: OnPhotoClickedListener?, private val menuController: MenuController) : PagerAdapter() {

    /**
     * Set when the first VIDEO page is built and never reset, so video pages built later,
     * including rebuilt ones, get no animation runnable.
     */
    private var isFirstInstantiated : Boolean = false
    /**
     * Animation for the first video page, held until showPlayButtonAnimation asks for it; it is
     * nulled after running, so it fires at most once.
     */
    private var pendingPlayButtonAnimation: PlayButtonAnimationRunnable? = null
    /**
     * Records that showPlayButtonAnimation was called before any video page existed, so
     * instantiateItem runs the animation at once.
     */
    private var shouldShowPendingAnimation: Boolean = false

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater = container.context.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The view is not attached here because it is added explicitly at index 0 further down.
        val view : View = layoutInflater.inflate(R.layout.product_details_photo_item, container, false)

        val mPlayButtonContainer = view.findViewById<View>(R.id.play_button_container)
        val mPhotoImageView = view.findViewById<ImageView>(R.id.imageView)
        val viewFlipper = view.findViewById<ViewFlipper>(R.id.viewFlipper)
        val videoHostingView = view.findViewById<VideoHostingView>(R.id.video_hosting_view)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only the page at position 0 carries the shared-element transition name; every other
            // page gets a different fixed name.
            mPhotoImageView.transitionName = if (position == 0)
                container.resources.getString(R.string.transition_name_product_image)
                    else "dummy_transition"
        }

        val geekFile : GeekFile = files[position]
        when (geekFile.type) {

            ServerAttachmentType.IMAGE -> instantiateImageType(geekFile, mPhotoImageView)

            ServerAttachmentType.VIDEO -> {
                Timber.d("instantiateItem VIDEO_TYPE")
                if (!isFirstInstantiated) {
                    isFirstInstantiated = true
                    pendingPlayButtonAnimation = PlayButtonAnimationRunnable(mPlayButtonContainer)

                    if (shouldShowPendingAnimation) {
                        pendingPlayButtonAnimation?.run()
                        pendingPlayButtonAnimation = null
                    }
                }
                mPlayButtonContainer.setVisible(true)
                instantiateImageType(geekFile, mPhotoImageView)
            }
            ServerAttachmentType.YOUKU, ServerAttachmentType.YOUTUBE -> {
                Timber.d("instantiateItem YouTube/YouKu %s", geekFile.type)
                // Advances the flipper to its next child before the web view is set up.
                viewFlipper.showNext()
                // Skipped when the file has no URL, leaving only the still image and play button.
                geekFile.url?.let { videoHostingView.setupWebView(it, geekFile.type)}

                mPlayButtonContainer.setVisible(true)
                instantiateImageType(geekFile, mPhotoImageView)
            }
            else -> {
                Timber.d("instantiateItem UNKNOWN_TYPE")
                mPhotoImageView.setImageResource(R.drawable.ic_blueberry_placeholder)
            }
        }

        container.addView(view, 0)

        return view
    }

    private fun instantiateImageType(file: GeekFile, imageView: ImageView) {
        Timber.d("instantiateItem IMAGE_TYPE")
        // The placeholder shows until the download fills the image.
        menuController.imageDownloader.downloadArtyGeekImage(imageView, file.imageName, R.drawable.image_placeholder)

        imageView.setOnClickListener {
            // Reports the pager's current item at click time, not the position this page was built
            // for.
            onPhotoClickedListener?.onPhotoClicked(imageView, viewPager.currentItem)
        }
    }

    /**
     * If the video page already exists, runs its animation now; otherwise sets a flag so
     * instantiateItem runs it when that page is built.
     */
    fun showPlayButtonAnimation() {
        if (pendingPlayButtonAnimation != null) {
            pendingPlayButtonAnimation?.run()
            pendingPlayButtonAnimation = null
        }
        else
            shouldShowPendingAnimation = true
    }

    override fun getCount() = files.size

    /**
     * Removes the same view that instantiateItem returned.
     */
    override fun destroyItem(view: ViewGroup, pos: Int, any: Any) = view.removeView(any as View)

    override fun isViewFromObject(view: View, any: Any) = view === any

    private class PlayButtonAnimationRunnable internal constructor(private val mPlayButtonContainer: View) : Runnable {
        override fun run() {
            mPlayButtonContainer.scaleX = 0f
            mPlayButtonContainer.scaleY = 0f
            mPlayButtonContainer.visibility = View.VISIBLE
            // Posting lets the zero scale and visibility take effect first, so the scale-up
            // visibly grows from nothing.
            mPlayButtonContainer.post {
                mPlayButtonContainer.animate().scaleX(1f).scaleY(1f)
            }
        }
    }

    /**
     * Receives the tapped image and the pager's current position, for example to start a
     * shared-element transition.
     */
    interface OnPhotoClickedListener {
        fun onPhotoClicked(sharedImage: ImageView, position: Int)
    }
}
