/*
 * Own-file message holder that tints the bubble with the brand colour, keeps swiping turned off,
 * and adds a remove button. The button reports the message and its position to the adapter
 * callback.
 */
package com.ralvevex.app7282.recycler.holder.chat.message.myfile

import android.view.View
import android.widget.FrameLayout
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.chat.room.BackgroundType
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleFileMessageViewHolder(root: View, menuController: MenuController,
                                        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMySingleFileMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout: SwipeLayout = root.findViewById(R.id.swipe_layout)
    private val removeMessageBtn: FrameLayout = root.findViewById(R.id.remove_message_button)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, uploading: Boolean) {
        super.bind(model, messageBackgroundType, uploading)

        // This runs after super.bind, so the tint lands on the background that the base setup
        // left.
        messageView.background.colorizeDrawable(menuController.brandColor)

        // This is reset on every bind, so a recycled holder never keeps swiping enabled.
        swipeLayout.isSwipeEnabled = false
    }

    override fun setListeners(model: ChatMessage) {
        super.setListeners(model)

        removeMessageBtn.setOnClickListener {
            // The position is read at click time. It can be NO_POSITION if the item is no longer
            // in the adapter.
            onMessageItemClicked.removeMessage(model, adapterPosition)
        }
    }
}
