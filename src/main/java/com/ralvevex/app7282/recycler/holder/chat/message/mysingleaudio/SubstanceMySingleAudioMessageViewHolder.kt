/*
 * Substance styling of an outgoing audio message. After the shared binding it loads the sender's
 * avatar and colors the audio player with the Substance text color and the grey voice animation.
 * It also uses the brand color for the play button.
 */
package com.ralvevex.app7282.recycler.holder.chat.message.mysingleaudio

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.chat.room.BackgroundType
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7282.view.audioplayer.AudioView

class SubstanceMySingleAudioMessageViewHolder(root: View,
                                              menuController: MenuController,
                                              onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMySingleAudioMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo = root.findViewById<ImageView>(R.id.user_logo)

    override fun bind(model: ChatMessage,
                      messageBackgroundType: BackgroundType,
                      isUploading: Boolean,
                      onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        super.bind(model, messageBackgroundType, isUploading, onPlayPauseClickListener)
        // The avatar is requested by the owner's image name with a user placeholder drawable.
        // Because this runs on every bind, a recycled row gets the current owner's picture.
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
        // The color is resolved through the item view's context, so it follows that context's
        // resources and theme.
        audioView.setDurationViewTextColor(ContextCompat.getColor(itemView.context, R.color.text_color_primary_substance))
        audioView.setLottieAnimation(R.raw.chat_voice_grey_substance)
        audioView.setPlayButtonColor(menuController.brandColor)
    }
}
