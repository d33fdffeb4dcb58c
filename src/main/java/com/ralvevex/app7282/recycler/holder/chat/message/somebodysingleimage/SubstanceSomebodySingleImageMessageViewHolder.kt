/*
 * Image holder variant that wraps the picture in an extra container. After the base bind, it tints
 * that container's background with the same template colour the audio holders apply to their
 * bubble.
 */
package com.ralvevex.app7282.recycler.holder.chat.message.somebodysingleimage

import android.view.View

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.chat.room.BackgroundType
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.util.extension.android.colorizeDrawable

class SubstanceSomebodySingleImageMessageViewHolder(
    root: View,
    menuController: MenuController
) : BaseSomebodySingleImageMessageViewHolder(root, menuController) {
    /**
     * Looked up once when the holder is built and reused on every bind.
     */
    private val containerImageMessage: View = root.findViewById(R.id.container_image_message)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        containerImageMessage.background.colorizeDrawable(
                getMenuController().mainTemplate.getChatRoomSomebodyMessageBackgroundColor(getMenuController()))
    }
}
