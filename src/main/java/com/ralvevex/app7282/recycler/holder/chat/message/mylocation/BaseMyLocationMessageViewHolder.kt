/*
 * Binds one of the user's own location messages into a chat row and wires its taps. The base bind
 * styles the container, shows the address, passes the message to the status helper along with the
 * date view, retry button and brand color, then calls setListeners. Subclasses extend setListeners
 * by calling super first. Container taps post an OpenMapEvent on the default EventBus, and retry
 * taps go to the adapter callback.
 */
package com.ralvevex.app7282.recycler.holder.chat.message.mylocation

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.chat.room.BackgroundType
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.model.eventbus.chat.OpenMapEvent
import com.ralvevex.app7282.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7282.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app7282.util.setupMessageBackground
import org.greenrobot.eventbus.EventBus

abstract class BaseMyLocationMessageViewHolder(root: View,
                                               protected val menuController: MenuController,
                                               protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) : RecyclerView.ViewHolder(root) {

    protected val messageContainer = root.findViewById<View>(R.id.location_message_container)
    protected val addressTv = root.findViewById<TextView>(R.id.address_tv)
    protected val messageDateTv = root.findViewById<TextView>(R.id.message_date)
    protected val retryBtn = root.findViewById<ImageView>(R.id.retry_button)

    /**
     * Subclasses must call super, since this sets the shared views and listeners. A null location
     * leaves the address text null.
     */
    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, true)
        addressTv.text = model.location?.address
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        // Listeners are replaced on every bind, so the lambdas capture this message rather than
        // one from an earlier use of a recycled row.
        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(chatMessage: ChatMessage) {
        messageContainer.setOnClickListener({
            // A tap does nothing when the location or its coordinates are null. Otherwise an
            // OpenMapEvent with the coordinates is posted, which the chat room opens in a map.
            chatMessage.location?.let { location ->
                location.coordinates?.let {
                    EventBus.getDefault().post(OpenMapEvent(it))
                }
            }
        })
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(chatMessage) }
    }
}
