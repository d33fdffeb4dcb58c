/*
 * Section row that adds one preview image to the shared section layout. When the section has a
 * preview name, it converts the attachments and shows a video badge if the first converted file is
 * a video or YouTube item. It then downloads the preview and makes a tap open the full-screen
 * gallery at index 0 with all converted files. Otherwise it hides the whole image card.
 */
package com.ralvevex.app7282.recycler.holder.page

import android.view.View
import android.widget.ImageView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.adapter.ToGeekFileConverter
import com.ralvevex.app7282.model.addon.TabSectionsItem
import com.ralvevex.app7282.model.file.ServerAttachmentType
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.view.PlaceholderCardView

class ItemMultiSectionViewHolder(itemView: View, menuController: MenuController) :
        BaseSectionViewHolder(itemView, menuController) {

    val multiSectionIv = itemView.findViewById<ImageView>(R.id.multi_section_iv)
    private val multiSectionImageCv = itemView.findViewById<PlaceholderCardView>(R.id.multi_section_image_cv)
    private val videoIcon = itemView.findViewById<View>(R.id.video_icon)

    override fun initSectionPhotos(sectionItem: TabSectionsItem) {
        val preview = sectionItem.imagePreview
        if (!preview.isNullOrEmpty()) {
            val converter = ToGeekFileConverter()
            val list = converter.convert(sectionItem.attachments)

            // The first attachment decides whether the video icon is shown
            val firstItem = list.firstOrNull()
            // A null first item, as with an empty attachment list, falls into else and hides the
            // badge.
            when (firstItem?.type) {
                ServerAttachmentType.VIDEO,
                ServerAttachmentType.YOUTUBE -> videoIcon.setVisible(true)
                else -> videoIcon.setVisible(false)
            }

            multiSectionImageCv.setVisible(true)
            multiSectionIv.apply {
                setVisible(true)
                setOnClickListener {
                    // The click lambda captures this bind's list, so a tap shows the attachments
                    // of the section bound most recently.
                    menuController.navigationController.goFullScreenGallery(multiSectionIv, list, 0)
                }
                menuController.imageDownloader.downloadArtyGeekImage(multiSectionIv, preview!!)
            }
        } else {
            multiSectionImageCv.setVisible(false)
        }
    }
}
