/*
 * Binds one outgoing audio chat message into a recycled list row and leaves the theme-specific
 * styling to subclasses. bind attaches a player obtained from the activity and applies the message
 * background. It then wires the play/pause callback and the audio source, fills in the date and
 * status, and finally calls initListeners. Subclasses must call super in both open methods,
 * because the base does the shared setup and the retry wiring.
 */
package com.ralvevex.app7282.recycler.holder.chat.message.mysingleaudio

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.chat.room.BackgroundType
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app7282.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7282.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app7282.util.setupMessageBackground
import com.ralvevex.app7282.util.audioUrl
import com.ralvevex.app7282.view.audioplayer.AudioView
import com.geekapps.geekmedia.audio.ExoAudioPlayer

abstract class BaseMySingleAudioMessageViewHolder(root: View,
                                                  protected val menuController: MenuController,
                                                  protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : RecyclerView.ViewHolder(root) {

    protected val messageView = root.findViewById<View>(R.id.message_container)
    protected val audioView = root.findViewById<AudioView>(R.id.audio_view)
    protected val messageDateTv = root.findViewById<TextView>(R.id.message_date)
    private val retryBtn = root.findViewById<ImageView>(R.id.retry_button)

    @CallSuper
    open fun bind(model: ChatMessage,
                  messageBackgroundType: BackgroundType,
                  isUploading: Boolean,
                  onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        // A player is fetched from the menu controller's activity on every bind and attached
        // before stop is called, so stop acts on the player this row now uses.
        val player = ExoAudioPlayer.from(menuController.activity)
        audioView.setPlayer(player)
        audioView.stop()

        setupMessageBackground(menuController, messageBackgroundType, messageView, true)

        audioView.setOnPlayPauseClickListener(onPlayPauseClickListener)
        // A message with no first attachment or file name, such as one still uploading, gets a
        // null source and has nothing to play.
        audioView.setPlayingFileSource(audioUrl(model.getFirstAttachment()?.fileName))

        // Status and date are filled in after the source is set. initListeners runs last, so an
        // override sees a row that is otherwise fully bound.
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        initListeners(model)
    }

    @CallSuper
    protected open fun initListeners(chatMessage: ChatMessage) {
        // The lambda captures the chatMessage from this bind, so rebinding a recycled holder
        // replaces the listener and a retry goes to the newest message.
        retryBtn.setOnClickListener { v ->
            onMessageItemClicked.onRetryClicked(chatMessage)
        }
    }
}
