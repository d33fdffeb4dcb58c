/*
 * Works like the single-file message holder, but the text is the location's address. A tap posts
 * an OpenMapEvent on the default EventBus instead of acting itself, so a subscriber must open the
 * map. bind sets the shape, then the tint, then the avatar, address and time, and finally the
 * listeners. Overriding subclasses must call it.
 */
package com.ralvevex.app7282.recycler.holder.chat.message.somebodylocation

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.chat.room.BackgroundType
import com.ralvevex.app7282.model.chat.MemberType
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.model.eventbus.chat.OpenMapEvent
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import com.ralvevex.app7282.util.getDefaultTime
import com.ralvevex.app7282.util.setupMessageBackground
import org.greenrobot.eventbus.EventBus

/**
 * Shared holder for a location message from another member: avatar, address and time. A tap on
 * the message asks the chat room to open the place in a map application.
 */
abstract class BaseSomebodyLocationMessageViewHolder(
    root: View,
    protected val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val messageContainer: View = root.findViewById(R.id.location_message_container)
    protected val addressTv: TextView = root.findViewById(R.id.address_tv)
    protected val messageDate: TextView = root.findViewById(R.id.message_date)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, false)
        messageContainer.background.colorizeDrawable(
                menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)

        // A message without a location shows no address.
        addressTv.text = model.location?.address
        messageDate.text = getDefaultTime(model.createdOn)

        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        // Only client members open a profile; tapping the avatar of any other member type does
        // nothing.
        userLogo.setOnClickListener {
            val owner = model.owner
            if (owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(owner.id)
            }
        }
        messageContainer.setOnClickListener {
            // Without a location the tap does nothing; the event carries only the coordinates, not
            // the address.
            model.location?.let { EventBus.getDefault().post(OpenMapEvent(it.coordinates)) }
        }
    }
}
