/*
 * Blueberry styling of an outgoing image message. After the base binding it styles the image for
 * the background type, turns off swiping and wires a remove button.
 */
package com.ralvevex.app7282.recycler.holder.chat.message.mysingleimage

import android.view.View

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.chat.room.BackgroundType
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7282.util.setupImageMsgBackground

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleImageMessageViewHolder(root: View,
                                              menuController: MenuController,
                                              onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMySingleImageMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout = root.findViewById<SwipeLayout>(R.id.swipe_layout)
    private val removeMessageBtn = root.findViewById<View>(R.id.remove_message_button)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        super.bind(model, messageBackgroundType, isUploading)
        // This runs after super.bind has started loading the image, and it is applied again on
        // each bind with that bind's background type.
        setupImageMsgBackground(menuController, messageIv, messageBackgroundType, true)
        swipeLayout.isSwipeEnabled = false
    }

    override fun setListeners(model: ChatMessage) {
        super.setListeners(model)
        // The position is read at tap time, so a row that has moved since binding removes from its
        // current index; it can be NO_POSITION (-1) when the holder is unbound.
        removeMessageBtn.setOnClickListener { v ->
            onMessageItemClicked.removeMessage(model, adapterPosition)
        }
    }
}
