/*
 * Binds one outgoing image message into a recycled list row. A message that still holds a local
 * attachment model is shown from its file URI; otherwise the first server attachment is downloaded
 * into the image view. Either way the date, status and tap handlers are set. Subclasses extend
 * setListeners, which bind calls last.
 */
package com.ralvevex.app7282.recycler.holder.chat.message.mysingleimage

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.chat.room.BackgroundType
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app7282.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7282.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app7282.util.extension.android.setVisible
import com.joooonho.SelectableRoundedImageView

abstract class BaseMySingleImageMessageViewHolder(root: View,
                                                  protected val menuController: MenuController,
                                                  protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : RecyclerView.ViewHolder(root) {

    /**
     * The !! calls make construction throw if the inflated layout lacks any of these four views.
     */
    protected val messageIv = root.findViewById<SelectableRoundedImageView>(R.id.image_message)!!
    protected val messageDateTv = root.findViewById<TextView>(R.id.message_date)!!
    protected val retryBtn = root.findViewById<ImageView>(R.id.retry_button)!!
    protected val loadingView = root.findViewById<View>(R.id.image_loader_placeholder)!!

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        // The loader overlay is shown or hidden from isUploading on every bind, before the image
        // source is chosen.
        loadingView.setVisible(isUploading)

        // A local attachment takes priority. Its early return skips the download, which is why
        // status and listeners are also set inside this branch as well as below it.
        model.attachmentModel?.let { attachmentModel ->
            messageIv.setImageURI(attachmentModel.fileUri)
            ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
            setListeners(model)
            return
        }

        // If there is neither a local model nor a first attachment, nothing new is loaded and the
        // image view keeps its current drawable.
        model.getFirstAttachment()?.let { firstAttachment ->
            menuController.imageDownloader.downloadArtyGeekImage(messageIv, firstAttachment.fileName, R.drawable.image_placeholder)
        }
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(model: ChatMessage) {
        // The file name is read when tapped, and the tap does nothing if the message has no first
        // attachment with a name.
        messageIv.setOnClickListener { v ->
            model.getFirstAttachment()?.fileName?.let { fileName ->
                menuController.navigationController.goImageFullScreen(messageIv, fileName)
            }
        }
        // A retry passes the message from this bind to the callback.
        retryBtn.setOnClickListener { v ->
            onMessageItemClicked.onRetryClicked(model)
        }
    }
}
