/*
 * Binds one incoming chat message that carries a single video. bind loads the sender's avatar and
 * the first attachment's thumbnail through the menu controller's image downloader, shows the
 * creation time, then installs tap listeners. Subclasses add their own styling around the call to
 * bind, which they must make because it is marked CallSuper. Avatar taps open a profile only for
 * client members, and thumbnail taps open the video full screen.
 */
package com.ralvevex.app7282.recycler.holder.chat.message.somebodysinglevideo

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
import com.ralvevex.app7282.util.getDefaultTime
import com.joooonho.SelectableRoundedImageView

abstract class BaseSomebodySingleVideoMessageViewHolder(
    root: View,
    protected val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val videoContainer: View = root.findViewById(R.id.preview_placeholder)
    protected val imageMessage: SelectableRoundedImageView = root.findViewById(R.id.image_message)

    protected val messageDate: TextView = root.findViewById(R.id.message_date)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        with(menuController.imageDownloader) {
            val firstAttachment = model.getFirstAttachment()
            downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
            downloadArtyGeekImage(imageMessage, firstAttachment?.thumbnail, R.drawable.image_placeholder)
        }

        messageDate.text = model.createdOn.getDefaultTime()
        // Listeners are reinstalled on every bind because the holder is recycled. Each
        // setOnClickListener call replaces the previous listener, so taps always act on the
        // message bound last.
        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            val owner = model.owner
            // Taps on avatars of any other member type do nothing.
            if (owner.memberType == MemberType.CLIENT)
                menuController.navigationController.goProfile(owner.id)
        }

        imageMessage.setOnClickListener {
            val firstAttachment = model.getFirstAttachment()
            val navigationController = menuController.navigationController
            navigationController.goVideoFullScreen(
                imageMessage, firstAttachment?.thumbnail,
                firstAttachment?.fileName!!
            )
        }
    }
}
