/*
 * Shared base for holders that show the current user's own file messages. bind styles the bubble,
 * shows the first attachment's display name, sets the date and retry state through
 * ChatMessageStatusHelper, and then attaches listeners. Subclasses extend both bind and
 * setListeners and must call the base versions.
 */
package com.ralvevex.app7282.recycler.holder.chat.message.myfile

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
import com.ralvevex.app7282.util.downloadUrl
import com.ralvevex.app7282.util.fileUrl
import com.ralvevex.app7282.util.setupMessageBackground

abstract class BaseMySingleFileMessageViewHolder(root: View, protected val menuController: MenuController,
                                                 protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : RecyclerView.ViewHolder(root) {

    protected val messageView: View = root.findViewById(R.id.message_container)
    protected val fileNameTv: TextView = root.findViewById(R.id.file_name)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)
    protected val retryBtn: ImageView = root.findViewById(R.id.retry_button)

    /**
     * Subclasses add their own view work after this runs. Because setListeners is open, this call
     * also reaches the subclass override.
     */
    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, uploading: Boolean) {
        setupMessageBackground(menuController, messageBackgroundType, messageView, true)

        val attachment = model.getFirstAttachment()
        // If there is no attachment, the name text is cleared to null.
        fileNameTv.text = attachment?.displayName

        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)

        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(model: ChatMessage) {
        // Listeners are replaced on every bind, so each click reads the model that was bound last.
        messageView.setOnClickListener {
            val attachment = model.getFirstAttachment()
            // Tapping does nothing when the message has no attachment or the attachment has no
            // file name.
            val fileName = attachment?.fileName ?: return@setOnClickListener
            downloadUrl(menuController, attachment.displayName, fileUrl(fileName))
        }
        retryBtn.setOnClickListener {
            onMessageItemClicked.onRetryClicked(model)
        }
    }
}
