/*
 * Audio holder variant that, after the base bind, recolours the duration text and play button with
 * the brand colour and sets its own Lottie animation resource.
 */
package com.ralvevex.app7282.recycler.holder.chat.message.somebodysingleaudio

import android.view.View

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.chat.room.BackgroundType
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.view.audioplayer.AudioView

class BlueberrySomebodySingleAudioMessageViewHolder(
    root: View,
    menuController: MenuController
) : BaseSomebodySingleAudioMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType,
                      onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        super.bind(model, messageBackgroundType, onPlayPauseClickListener)
        // Runs after super.bind, so these settings are applied again on every bind, on top of the
        // state the base class leaves.
        audioView.setDurationViewTextColor(menuController.brandColor)
        audioView.setPlayButtonColor(menuController.brandColor)
        audioView.setLottieAnimation(R.raw.chat_voice_grey_blueberry)
    }
}
