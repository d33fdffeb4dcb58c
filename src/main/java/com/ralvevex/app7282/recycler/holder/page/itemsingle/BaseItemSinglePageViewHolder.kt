/*
 * Shows a section's attachments either as one tappable image or as a swipeable pager, and sends
 * taps to the full-screen gallery. initSectionPhotos converts the attachments into the shared
 * files list, then picks a layout by count. Zero files hides both views. One file loads its image
 * and shows the play button only for video. More than one builds a PhotosAdapter. Subclasses
 * extend the hide and setup hooks to drive a page indicator, and @CallSuper makes them keep the
 * base visibility changes.
 */
package com.ralvevex.app7282.recycler.holder.page.itemsingle

import android.view.View
import android.widget.ImageView

import androidx.annotation.CallSuper
import androidx.viewpager.widget.ViewPager

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.adapter.PhotosAdapter
import com.ralvevex.app7282.model.adapter.ToGeekFileConverter
import com.ralvevex.app7282.model.addon.TabSectionsItem
import com.ralvevex.app7282.model.file.geekFile.GeekFile
import com.ralvevex.app7282.model.file.geekFile.isVideoFile
import com.ralvevex.app7282.recycler.holder.page.BaseSectionViewHolder
import com.ralvevex.app7282.util.extension.android.setVisible

abstract class BaseItemSinglePageViewHolder(itemView: View, menuController: MenuController
) : BaseSectionViewHolder(itemView, menuController), PhotosAdapter.OnPhotoClickedListener {

    private val singleIv = itemView.findViewById<ImageView>(R.id.single_image_view)
    protected val sectionPhotoVp: ViewPager = itemView.findViewById<ViewPager>(R.id.section_photos_view_pager)!!
    private val playBtn = itemView.findViewById<ImageView>(R.id.play_btn)

    /**
     * Replaced on each initSectionPhotos call. The click lambdas read this property when tapped,
     * so they always use the current list.
     */
    protected var files: List<GeekFile> = arrayListOf()

    init {
        singleIv.setOnClickListener {
            // Always opens at index 0, which matches the single-image case where files holds
            // exactly one entry.
            menuController.navigationController.goFullScreenGallery(singleIv, files, 0)
        }
    }

    override fun initSectionPhotos(sectionItem: TabSectionsItem) {
        files = ToGeekFileConverter().convert(sectionItem.attachments)
        if (files.isNotEmpty()) {
            // Example: three attachments give a size of 3, so the image view is hidden and the
            // pager shows all three pages.
            if (files.size == 1) {
                hideViewPager()
                val file = files.first()
                menuController.imageDownloader.downloadArtyGeekImage(singleIv, file.imageName)
                playBtn.setVisible(file.isVideoFile())
            } else {
                hideImageView()
                playBtn.setVisible(false)
                setupViewPager()
            }
        } else {
            hideAllImageViews()
            playBtn.setVisible(false)
        }
    }

    @CallSuper
    protected open fun hideAllImageViews() {
        singleIv.setVisible(false)
        sectionPhotoVp.setVisible(false)
    }

    @CallSuper
    protected open fun hideViewPager() {
        singleIv.setVisible(true)
        sectionPhotoVp.setVisible(false)
    }

    @CallSuper
    protected open fun hideImageView() {
        singleIv.setVisible(false)
        sectionPhotoVp.setVisible(true)
    }

    @CallSuper
    protected open fun setupViewPager() {
        // Passing this as the photo click listener sends taps on a page to onPhotoClicked with
        // that page's position.
        val photosAdapter = PhotosAdapter(sectionPhotoVp, files, this, menuController)
        sectionPhotoVp.adapter = photosAdapter
        sectionPhotoVp.currentItem = 0
        sectionPhotoVp.setOnClickListener {
            menuController.navigationController.goFullScreenGallery(null, files, sectionPhotoVp.currentItem)
        }

        photosAdapter.showPlayButtonAnimation()
    }

    override fun onPhotoClicked(sharedImage: ImageView, position: Int) {
        menuController.navigationController.goFullScreenGallery(sharedImage, files, position)
    }
}
