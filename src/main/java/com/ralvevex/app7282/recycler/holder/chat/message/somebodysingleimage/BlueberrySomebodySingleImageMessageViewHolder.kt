/*
 * Image holder variant that sets up the image's message background before the base bind loads the
 * avatar, picture and time.
 */
package com.ralvevex.app7282.recycler.holder.chat.message.somebodysingleimage

import android.view.View

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.chat.room.BackgroundType
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.util.setupImageMsgBackground

class BlueberrySomebodySingleImageMessageViewHolder(
    root: View,
    menuController: MenuController
) : BaseSomebodySingleImageMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        // Called before super.bind, so the background is in place before the base class issues the
        // image download.
        setupImageMsgBackground(getMenuController(), imageView, messageBackgroundType, false)
        super.bind(model, messageBackgroundType)
    }
}
