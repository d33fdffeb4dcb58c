/*
 * Audio holder variant whose bind runs the full base binding and then only swaps in its own Lottie
 * animation resource, leaving the player's colours untouched.
 */
package com.ralvevex.app7282.recycler.holder.chat.message.somebodysingleaudio

import android.view.View

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.chat.room.BackgroundType
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.view.audioplayer.AudioView

class SubstanceSomebodySingleAudioMessageViewHolder(
    root: View,
    menuController: MenuController
) : BaseSomebodySingleAudioMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType,
                      onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        super.bind(model, messageBackgroundType, onPlayPauseClickListener)
        // Set after super.bind, so it is applied on every rebind of a recycled row.
        audioView.setLottieAnimation(R.raw.chat_voice_white_substance)
    }
}
