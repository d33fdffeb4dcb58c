/*
 * Binds another user's location message by running the base binding, then tinting the location
 * icon's drawable with the brand colour from menuController on every bind.
 */
package com.ralvevex.app7282.recycler.holder.chat.message.somebodylocation

import android.view.View
import android.widget.ImageView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.chat.room.BackgroundType
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.util.extension.android.colorizeDrawable

/**
 * Tints the location icon with the brand colour, like the user's own location messages.
 */
class SubstanceSomebodyLocationMessageViewHolder(
    root: View,
    menuController: MenuController
) : BaseSomebodyLocationMessageViewHolder(root, menuController) {

    private val locationIcon: ImageView = root.findViewById(R.id.location_icon)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // Reads the drawable the icon holds at bind time, so the tint goes to whichever drawable
        // is current on each bind.
        locationIcon.drawable.colorizeDrawable(menuController.brandColor)
    }
}
