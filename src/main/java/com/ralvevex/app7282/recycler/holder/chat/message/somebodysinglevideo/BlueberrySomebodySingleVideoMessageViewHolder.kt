/*
 * Chat-room variant that styles the thumbnail's background from the room's background type, then
 * runs the shared binding.
 */
package com.ralvevex.app7282.recycler.holder.chat.message.somebodysinglevideo

import android.view.View

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.chat.room.BackgroundType
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.util.setupImageMsgBackground

class BlueberrySomebodySingleVideoMessageViewHolder(
    root: View,
    menuController: MenuController
) : BaseSomebodySingleVideoMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        // Styling runs before super.bind, so the background is in place before the shared code
        // starts loading the thumbnail.
        setupImageMsgBackground(menuController, imageMessage, messageBackgroundType, false)
        super.bind(model, messageBackgroundType)
    }
}
