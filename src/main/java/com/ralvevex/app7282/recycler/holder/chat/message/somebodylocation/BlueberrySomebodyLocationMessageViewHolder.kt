/*
 * Binds another user's location message by running the base binding first, then loading a static
 * map picture of the message's location into the map view, passing a placeholder drawable to the
 * image downloader.
 */
package com.ralvevex.app7282.recycler.holder.chat.message.somebodylocation

import android.view.View
import android.widget.ImageView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.chat.room.BackgroundType
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.util.getGoogleMapLink

/**
 * Shows a map picture of the place above the address, like the user's own location messages.
 */
class BlueberrySomebodyLocationMessageViewHolder(
    root: View,
    menuController: MenuController
) : BaseSomebodyLocationMessageViewHolder(root, menuController) {

    private val mapIv: ImageView = root.findViewById(R.id.location_msg_map)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // Without a location, no download is started. The url comes from getGoogleMapLink, which
        // centres the map on the coordinates at zoom 15.
        model.location?.let {
            menuController.imageDownloader.downloadSimpleImage(it.getGoogleMapLink(), R.drawable.image_placeholder, mapIv)
        }
    }
}
