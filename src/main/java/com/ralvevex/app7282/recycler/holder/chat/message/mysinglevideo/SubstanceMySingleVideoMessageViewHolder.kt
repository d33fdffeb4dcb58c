/*
 * Variant of the outgoing single-video row that adds the owner's avatar to the base binding and
 * inherits click handling unchanged.
 */
package com.ralvevex.app7282.recycler.holder.chat.message.mysinglevideo

import android.view.View
import android.widget.ImageView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.chat.room.BackgroundType
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.recycler.adapter.chat.ChatRoomAdapter

class SubstanceMySingleVideoMessageViewHolder(root: View, menuController: MenuController,
                                       onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
): BaseMySingleVideoMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        super.bind(model, messageBackgroundType, isUploading)

        // This runs after super.bind on each bind. It passes the current owner's imageName and the
        // user placeholder resource to the same downloader the base uses for thumbnails.
        menuController.imageDownloader.downloadArtyGeekImage(userLogo,
                model.owner.imageName, R.drawable.placeholder_user_image)
    }
}
