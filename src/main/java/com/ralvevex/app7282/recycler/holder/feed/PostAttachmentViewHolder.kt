/*
 * Shows one attachment tile in a post's attachment list, either a file picked on the device or one
 * already stored on the server. bind records the attachment and picks the local branch first, so
 * local data wins when both are set. Each branch sets the crop, video marker, progress and
 * upload-done views itself, because a recycled holder otherwise keeps the visibility from its
 * previous item. Crop and delete taps go back to the adapter through the listeners passed in.
 */
package com.ralvevex.app7282.recycler.holder.feed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.file.FeedAttachment
import com.ralvevex.app7282.model.file.ServerAttachmentType
import com.ralvevex.app7282.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app7282.model.file.attachmentmodel.isUploadedFileExists
import com.ralvevex.app7282.model.serverattachment.ServerAttachment
import com.ralvevex.app7282.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app7282.util.getThumbnailFromVideo

class PostAttachmentViewHolder(root: View,
                               private val menuController: MenuController,
                               private val onCropListener: PostAttachmentAdapter.OnAttachmentCropClickedListener,
                               private val onAttachmentDeleteClickedListener: PostAttachmentAdapter.OnAttachmentDeleteClickedListener)
    : RecyclerView.ViewHolder(root) {

    val imageView: ImageView = root.findViewById(R.id.image)

    private val removeBtn = root.findViewById<FrameLayout>(R.id.button_remove)
    private val removeIco = root.findViewById<ImageView>(R.id.icon_remove)

    private val videoMarkerView = root.findViewById<View>(R.id.video_marker_area)
    private val progressView = root.findViewById<View>(R.id.progress_bar_area)
    private val uploadDoneOverlay = root.findViewById<View>(R.id.upload_done_overlay)
    private val cropView = root.findViewById<View>(R.id.crop)

    private lateinit var attachment: FeedAttachment

    init {
        // Styles the remove button once per holder rather than on every bind.
        menuController.feedTemplate.initRemoveAttachmentButton(removeBtn, removeIco)
    }

    fun bind(attachment: FeedAttachment) {
        this.attachment = attachment

        // If neither attachment is present, no image or overlay is updated and the tile keeps
        // whatever the previous bind showed.
        if (attachment.localAttachment != null) {
            val localAttachment = attachment.localAttachment!!
            bindLocalAttachment(localAttachment)
        } else if (attachment.serverAttachment != null) {
            val serverAttachment = attachment.serverAttachment!!
            bindServerAttachment(serverAttachment)
        }

        // The lambda captures this bind's attachment, so a recycled holder reports the item it
        // currently shows, not an earlier one.
        removeBtn.setOnClickListener { onAttachmentDeleteClickedListener.onAttachmentDeleteClicked(attachment) }
    }

    private fun bindLocalAttachment(localAttachment: AttachmentModel) {
        // Only non-video files get a crop button.
        cropView.visibility = if (localAttachment.type != ServerAttachmentType.VIDEO) View.VISIBLE else View.GONE

        if (localAttachment.type == ServerAttachmentType.VIDEO) {
            // Videos get a bitmap built from the local file path rather than the URI itself, plus
            // the video marker.
            val thumbnail = getThumbnailFromVideo(localAttachment.fileUri.path)
            imageView.setImageBitmap(thumbnail)
            videoMarkerView.visibility = View.VISIBLE
        } else {
            imageView.setImageURI(localAttachment.fileUri)
            videoMarkerView.visibility = View.GONE
            // The crop listener is replaced on each image bind and captures that attachment.
            cropView.setOnClickListener {
                onCropListener.onAttachmentCropClicked(localAttachment)
            }
        }

        // The two flags are read independently, so the progress bar and the done overlay can both
        // be visible at once.
        progressView.visibility = if (localAttachment.isUploading) View.VISIBLE else View.GONE
        uploadDoneOverlay.visibility = if (localAttachment.isUploadedFileExists) View.VISIBLE else View.GONE
    }

    private fun bindServerAttachment(serverAttachment: ServerAttachment) {
        // Server files are already uploaded, so crop and progress are hidden and the done overlay
        // is always shown.
        cropView.visibility = View.GONE
        if (serverAttachment.type == ServerAttachmentType.VIDEO) {
            // For videos the server thumbnail is loaded and for images the file name itself, both
            // with the same placeholder drawable.
            menuController.imageDownloader.downloadArtyGeekImage(imageView, serverAttachment.thumbnail, R.drawable.image_placeholder)
            videoMarkerView.visibility = View.VISIBLE
        } else {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, serverAttachment.fileName, R.drawable.image_placeholder)
            videoMarkerView.visibility = View.GONE
        }

        progressView.visibility = View.GONE
        uploadDoneOverlay.visibility = View.VISIBLE
    }
}
