/*
 * Shows a fixed list of feed attachments for a new post. Each row is inflated from the layout
 * chosen by the current feed template, and binding is left to the view holder. Both listeners are
 * passed on to every holder: crop requests arrive as an AttachmentModel and delete requests as the
 * whole FeedAttachment.
 */
package com.ralvevex.app7282.recycler.adapter.feed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.file.FeedAttachment
import com.ralvevex.app7282.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app7282.recycler.holder.feed.PostAttachmentViewHolder

class PostAttachmentAdapter(
    private val attachments: List<FeedAttachment>,
    private val menuController: MenuController,
    private val onAttachmentCropClickedListener: OnAttachmentCropClickedListener,
    private val onAttachmentDeleteClickedListener: OnAttachmentDeleteClickedListener
) : RecyclerView.Adapter<PostAttachmentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostAttachmentViewHolder {
        // The layout is read from menuController.feedTemplate each time a holder is created, not
        // once when the adapter is built.
        val view = LayoutInflater.from(parent.context)
            .inflate(menuController.feedTemplate.getNewPostAttachmentLayoutRes(), parent, false)
        return PostAttachmentViewHolder(view, menuController, onAttachmentCropClickedListener, onAttachmentDeleteClickedListener)
    }

    /**
     * The list is only held by reference, and nothing here calls notify, so the owner of the list
     * must signal any change to it.
     */
    override fun getItemCount() = attachments.size

    override fun onBindViewHolder(holder: PostAttachmentViewHolder, position: Int) = holder.bind(attachments[position])

    interface OnAttachmentCropClickedListener {
        fun onAttachmentCropClicked(attachment: AttachmentModel)
    }

    interface OnAttachmentDeleteClickedListener {
        fun onAttachmentDeleteClicked(attachment: FeedAttachment)
    }
}
