/*
 * Blueberry styling of an outgoing audio message. After the base binding it tints the bubble with
 * the brand color, picks the white Blueberry voice animation, turns off swiping and adds a remove
 * button through initListeners.
 */
package com.ralvevex.app7282.recycler.holder.chat.message.mysingleaudio

import android.view.View
import android.widget.FrameLayout

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.chat.room.BackgroundType
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import com.ralvevex.app7282.view.audioplayer.AudioView

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleAudioMessageViewHolder(root: View,
                                              menuController: MenuController,
                                              onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMySingleAudioMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout = root.findViewById<SwipeLayout>(R.id.swipe_layout)
    private val removeMessageBtn = root.findViewById<FrameLayout>(R.id.remove_message_button)

    override fun bind(model: ChatMessage,
                      messageBackgroundType: BackgroundType,
                      isUploading: Boolean,
                      onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        super.bind(model, messageBackgroundType, isUploading, onPlayPauseClickListener)
        // Tinting runs after super.bind, which has already applied the message background, so the
        // brand color is laid onto the background that bind just set.
        colorizeDrawable(messageView.background, menuController.brandColor)
        audioView.setLottieAnimation(R.raw.chat_voice_white_blueberry)
        // Swiping is reset to off on every bind, so a recycled row does not keep a state from an
        // earlier message.
        swipeLayout.isSwipeEnabled = false
    }

    override fun initListeners(chatMessage: ChatMessage) {
        super.initListeners(chatMessage)
        // adapterPosition is read when the button is tapped, not at bind time, so removal uses the
        // row's current place; RecyclerView reports NO_POSITION (-1) if the holder has no position
        // at that moment.
        removeMessageBtn.setOnClickListener { v ->
            onMessageItemClicked.removeMessage(chatMessage, adapterPosition)
        }
    }
}
