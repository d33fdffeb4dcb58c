/*
 * Binds a chat message from another member that carries a single audio attachment to a
 * RecyclerView row showing the sender's avatar, an audio player and the send time. The player is
 * attached once when the holder is built. Each bind call stops the player, restyles the bubble,
 * loads the avatar, points the player at the attachment's URL and wires the avatar click.
 * Subclasses override bind and must call it through super, as CallSuper marks, then add their own
 * colours and animation on top.
 */
package com.ralvevex.app7282.recycler.holder.chat.message.somebodysingleaudio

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
import com.ralvevex.app7282.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app7282.util.setupMessageBackground
import com.ralvevex.app7282.util.audioUrl
import com.ralvevex.app7282.util.getDefaultTime
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import com.ralvevex.app7282.view.audioplayer.AudioView
import com.geekapps.geekmedia.audio.ExoAudioPlayer

abstract class BaseSomebodySingleAudioMessageViewHolder(
    root: View,
    protected val menuController: MenuController
) : RecyclerView.ViewHolder(root) {
    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val messageContainer: View = root.findViewById(R.id.message_container)
    protected val audioView: AudioView = root.findViewById(R.id.audio_view)
    protected val messageDate: TextView = root.findViewById(R.id.message_date)

    init {
        // Set once per holder, so the same player serves every message this row is later rebound
        // to.
        audioView.setPlayer(ExoAudioPlayer.from(menuController.activity))
    }

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType,
                  onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        // RecyclerView reuses holders, so stopping first keeps audio from the previously bound
        // message from playing on in this row.
        audioView.stop()
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, false)
        // Tints whatever background the call above left on the container.
        messageContainer.background.colorizeDrawable(
                menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))
        val imageDownloader = menuController.imageDownloader
        imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)

        model.attachmentModel?: audioView

        val attachment = model.getFirstAttachment()
        audioView.setOnPlayPauseClickListener(onPlayPauseClickListener)
        // Needs a first attachment with a file name; if either is null, the !! throws a
        // NullPointerException during bind.
        audioView.setPlayingFileSource(audioUrl(attachment?.fileName!!))
        messageDate.text = getDefaultTime(model.createdOn)

        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            val owner = model.owner
            // Only CLIENT members lead to a profile screen; taps on the avatars of other member
            // types do nothing.
            if (owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(owner.id)
            }
        }
    }
}
