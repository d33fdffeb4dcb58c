/*
 * Extends the location row with a brand-tinted container and a map image loaded from a link built
 * from the location. It also adds a remove button that reports the message and its current
 * position to the adapter callback.
 */
package com.ralvevex.app7282.recycler.holder.chat.message.mylocation

import android.view.View
import android.widget.ImageView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.chat.room.BackgroundType
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7282.util.getGoogleMapLink
import com.ralvevex.app7282.util.extension.android.colorizeDrawable

class BlueberryMyLocationMessageViewHolder(root: View,
                                           menuController: MenuController,
                                           onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
                                            : BaseMyLocationMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val mapIv = root.findViewById<ImageView>(R.id.my_location_msg_map)
    private val removeMessageBtn = root.findViewById<View>(R.id.remove_message_button)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // Runs after super.bind, so it tints whatever background the container holds once the base
        // styling is done.
        messageContainer.background.colorizeDrawable(menuController.brandColor)
        // With no location, no map image is requested at all.
        model.location?.let {
            menuController.imageDownloader.downloadSimpleImage(it.getGoogleMapLink(),
                    R.drawable.image_placeholder, mapIv)
        }
    }

    override fun setListeners(chatMessage: ChatMessage) {
        super.setListeners(chatMessage)
        // adapterPosition is read when the tap happens, so it is the row's position at that
        // moment, not at bind time.
        removeMessageBtn.setOnClickListener { onMessageItemClicked.removeMessage(chatMessage, adapterPosition) }
    }
}
