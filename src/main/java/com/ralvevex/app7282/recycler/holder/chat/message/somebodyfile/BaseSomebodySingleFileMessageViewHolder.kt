/*
 * bind first shapes the message background from the background type, then tints it with the
 * template's colour for others' messages, so the tint lands on the drawable just set. It then
 * fills the avatar, file name and time and installs both click listeners. Subclasses that override
 * bind must call it, as @CallSuper requires; otherwise the row keeps the previous message's texts
 * and listeners.
 */
package com.ralvevex.app7282.recycler.holder.chat.message.somebodyfile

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
import com.ralvevex.app7282.util.downloadUrl
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import com.ralvevex.app7282.util.fileUrl
import com.ralvevex.app7282.util.getDefaultTime
import com.ralvevex.app7282.util.setupMessageBackground

/**
 * Shared holder for a single-file message from another member: avatar, file name and time. A tap
 * on the message downloads the file.
 */
abstract class BaseSomebodySingleFileMessageViewHolder(
    root: View,
    protected val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val messageContainer: View = root.findViewById(R.id.message_container)
    protected val fileNameTv: TextView = root.findViewById(R.id.file_name)
    protected val messageDate: TextView = root.findViewById(R.id.message_date)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, false)
        // Must run after setupMessageBackground, because it tints whatever background the
        // container has at that moment.
        messageContainer.background.colorizeDrawable(
                menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)

        // Only the first attachment is shown; a message with no attachment leaves the name blank.
        fileNameTv.text = model.getFirstAttachment()?.displayName
        messageDate.text = getDefaultTime(model.createdOn)

        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        // Only client members open a profile on tap.
        userLogo.setOnClickListener {
            // The owner is read at tap time from the message captured at bind.
            val owner = model.owner
            if (owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(owner.id)
            }
        }
        messageContainer.setOnClickListener {
            // The attachment is looked up again on tap; when the message has none, both the name
            // and the file name passed on are null.
            val attachment = model.getFirstAttachment()
            downloadUrl(menuController, attachment?.displayName, fileUrl(attachment?.fileName))
        }
    }
}
