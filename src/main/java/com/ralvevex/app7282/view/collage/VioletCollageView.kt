/*
 * Lays out two to four attachments in a fixed grid of four image slots inflated at construction.
 * setAttachments fills the slots by index, loads each image through the menu controller's
 * downloader and hides any slot with no attachment. Tapping a slot opens a full-screen gallery of
 * the whole list at that slot's index. setMenuController has to run first, since menuController is
 * lateinit and reading it unset throws.
 */
package com.ralvevex.app7282.view.collage

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.adapter.ToGeekFileConverter
import com.ralvevex.app7282.model.file.ServerAttachmentType
import com.ralvevex.app7282.model.serverattachment.ServerAttachment
import com.ralvevex.app7282.util.extension.android.inflateAndAttach
import com.ralvevex.app7282.util.extension.android.setVisible

class VioletCollageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), BaseCollageView {

    private lateinit var menuController: MenuController
    private val imageViews: Array<ImageView>

    init {
        inflateAndAttach(R.layout.violet_collage_view)
        imageViews = arrayOf(findViewById(R.id.imageView0), findViewById(R.id.imageView1), findViewById(R.id.imageView2), findViewById(R.id.imageView3))
    }

    override fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    override fun setAttachments(attachments:List<ServerAttachment>) {
        // Fewer than two are rejected. From five on, only the first four are shown.
        if (attachments.size < 2) {
            throw IllegalArgumentException("Unexpected items count: ${attachments.size}. Ony 2, 3 and 4 are supported.")
        }
        // With three attachments, slots 0 to 2 are shown and slot 3 is hidden. Both branches set
        // visibility, so each call overwrites whatever state the previous list left.
        imageViews.forEachIndexed { index, imageView ->
            if (attachments.getOrNull(index) != null) {
                imageView.setVisible(true)
                val serverAttachment = attachments[index]
                menuController.imageDownloader.downloadArtyGeekImage(imageView, getRelevantImage(serverAttachment), R.drawable.image_placeholder)
                // The gallery receives the full converted list, including any items past the
                // fourth that have no slot here.
                imageView.setOnClickListener { menuController.navigationController.goFullScreenGallery(imageView, ToGeekFileConverter().convert(attachments), index) }
            } else {
                imageView.setVisible(false)
            }
        }
    }

    // Videos are shown by their thumbnail, everything else by the file itself
    private fun getRelevantImage(attachment: ServerAttachment): String? = if (attachment.type == ServerAttachmentType.VIDEO || attachment.type == ServerAttachmentType.YOUTUBE) attachment.thumbnail else attachment.fileName
}
