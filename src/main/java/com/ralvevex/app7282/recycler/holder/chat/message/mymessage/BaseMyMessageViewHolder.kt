/*
 * Binds the user's own text messages into chat rows. The base bind styles the text view as the
 * message background and shows or hides the body. It hands the status helper the date view and
 * retry button, then calls initListeners, which subclasses extend by calling super. The isSelected
 * flag is passed through for subclasses to use.
 */
package com.ralvevex.app7282.recycler.holder.chat.message.mymessage

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.chat.room.BackgroundType
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7282.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app7282.util.setupMessageBackground
import com.ralvevex.app7282.util.extension.android.isVisible

abstract class BaseMyMessageViewHolder(val root: View,
                                       val menuController: MenuController,
                                       val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) : RecyclerView.ViewHolder(root) {

    /**
     * The non-null assertion makes construction throw if the layout lacks this id.
     */
    protected val messageTv: TextView = root.findViewById<TextView>(R.id.message_text)!!
    protected val messageDateTv: TextView = root.findViewById<TextView>(R.id.message_status)!!
    private val retryBtn = root.findViewById<ImageView>(R.id.retry_button)

    @CallSuper
    open fun bind(model: ChatMessage, backgroundType: BackgroundType, isSelected: Boolean) {
        setupMessageBackground(menuController, backgroundType, messageTv, true)
        val body = model.body
        // The text view is hidden for messages without text
        messageTv.isVisible = !body.isNullOrEmpty()
        // Text is set only when the view is shown. For a null or empty body, the view stays hidden
        // and keeps whatever text it held before.
        if (messageTv.isVisible) {
            messageTv.text = body
        }
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        initListeners(model)
    }

    @CallSuper
    protected open fun initListeners(chatMessage: ChatMessage) {
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(chatMessage) }
    }
}
