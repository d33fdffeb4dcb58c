/*
 * Binds a chat message from another member that carries a single image to a RecyclerView row: the
 * sender's avatar, the image itself and the send time. Both pictures load through the menu
 * controller's image downloader with placeholder resources. The click listeners open the sender's
 * profile or a full-screen view of the image. Subclasses override bind, must call super, and reach
 * the private controller through getMenuController.
 */
package com.ralvevex.app7282.recycler.holder.chat.message.somebodysingleimage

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

abstract class BaseSomebodySingleImageMessageViewHolder(
    root: View,
    private val menuController: MenuController
) : RecyclerView.ViewHolder(root) {
    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val imageView: SelectableRoundedImageView = root.findViewById(R.id.image_message)
    protected val messageDate: TextView = root.findViewById(R.id.message_date)

    protected fun getMenuController() = menuController

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        menuController.imageDownloader.downloadArtyGeekImage(
                userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
        menuController.imageDownloader.downloadArtyGeekImage(
                imageView, model.getFirstAttachment()?.fileName, R.drawable.image_placeholder)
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

        imageView.setOnClickListener {
            // Reads the attachment at click time; if it or its file name is null, the click throws
            // a NullPointerException.
            menuController.navigationController.goImageFullScreen(imageView,
                    model.getFirstAttachment()?.fileName ?: throw NullPointerException())
        }
    }
}
