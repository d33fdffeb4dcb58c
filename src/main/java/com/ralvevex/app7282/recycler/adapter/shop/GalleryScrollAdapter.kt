/*
 * Drives a row of gallery thumbnails for server attachments, showing the thumbnail for videos and
 * the file name otherwise. It tracks one selected position and hands each holder the full
 * attachment list, the MenuController and a fixed media size. setMenuController must be called
 * before any row is bound, and setAttachments must get at least two items. updateItemByPosition
 * moves the selection.
 */
package com.ralvevex.app7282.recycler.adapter.shop

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.serverattachment.ServerAttachment
import com.ralvevex.app7282.model.serverattachment.isVideo
import com.ralvevex.app7282.recycler.holder.shop.GalleryScrollViewHolder
import com.ralvevex.app7282.util.extension.android.inflate

class GalleryScrollAdapter(
    private val mediaFileDimension: Int
) : RecyclerView.Adapter<GalleryScrollViewHolder>() {

    /**
     * Defaults to 0 so the first attachment shows as selected. resetState sets it back without
     * notifying, so rows change only on their next bind.
     */
    private var lastSelectedPosition: Int = 0
    private val attachments = arrayListOf<ServerAttachment>()

    /**
     * Being lateinit, binding a row before setMenuController throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var menuController: MenuController

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GalleryScrollViewHolder {
        return GalleryScrollViewHolder(parent.inflate(R.layout.item_gallery_scroll))
    }

    override fun onBindViewHolder(holder: GalleryScrollViewHolder, position: Int) {
        val attachment = attachments[position]

        holder.bind(
            position = position,
            imageName = if (attachment.isVideo()) attachment.thumbnail else attachment.fileName,
            menuController = menuController,
            mediaFileDimension = mediaFileDimension,
            attachments = attachments,
            isSelected = lastSelectedPosition == position
        )
    }

    override fun getItemCount(): Int = attachments.size

    fun setAttachments(images: List<ServerAttachment>?) {
        // Null or fewer than two items fail with IllegalArgumentException before the current list
        // is touched.
        require(images != null && images.size > 1) {
            "images must be not null and more than 1"
        }

        this.attachments.clear()
        this.attachments.addAll(images)
        this.notifyDataSetChanged()
    }

    fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    fun resetState() {
        lastSelectedPosition = 0
    }

    internal fun updateItemByPosition(position: Int) {
        // The same position does nothing; otherwise all rows are redrawn so the old selected row
        // loses its highlight.
        if (lastSelectedPosition != position) {
            notifyDataSetChanged()
            lastSelectedPosition = position
        }
    }
}
