/*
 * Own-file message holder that adds one step to the base binding: it loads the owner's avatar into
 * the user_logo view, with a placeholder drawable shown while loading.
 */
package com.ralvevex.app7282.recycler.holder.chat.message.myfile

import android.view.View
import android.widget.ImageView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.chat.room.BackgroundType
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.recycler.adapter.chat.ChatRoomAdapter

class SubstanceMySingleFileMessageViewHolder(root: View, menuController: MenuController,
                                        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMySingleFileMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, uploading: Boolean) {
        super.bind(model, messageBackgroundType, uploading)

        // This runs after super.bind, so the bubble, file name, status and listeners are already
        // set when the avatar load starts.
        menuController.imageDownloader.downloadArtyGeekImage(userLogo,
                model.owner.imageName, R.drawable.placeholder_user_image)
    }
}
