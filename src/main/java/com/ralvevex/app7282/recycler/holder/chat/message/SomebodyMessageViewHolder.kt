/*
 * Binds a chat message sent by another member. It styles the bubble and tints it with the template
 * colour, then loads the sender's avatar and fills in the body and time. Each bind installs the
 * avatar click listener again, so taps act on the message currently shown.
 */
package com.ralvevex.app7282.recycler.holder.chat.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.chat.room.BackgroundType
import com.ralvevex.app7282.model.chat.MemberType
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import com.ralvevex.app7282.util.extension.android.isVisible
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.getDefaultTime
import com.ralvevex.app7282.util.setupMessageBackground

class SomebodyMessageViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)
    private val messageTv: TextView = root.findViewById(R.id.message)
    private val messageContainer: View = root.findViewById(R.id.message_container)
    private val userPhotoCardView: CardView = root.findViewById(R.id.user_photo_card_view)
    private val messageDate: TextView = root.findViewById(R.id.message_date)

    fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        // This runs before the tint below, which colours the background that this call leaves on
        // the container.
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, userPhotoCardView, false)

        messageContainer.background.colorizeDrawable(
            menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))

        // The placeholder drawable covers the avatar while the owner's image loads.
        menuController.imageDownloader.downloadArtyGeekImage(userLogo,
                model.owner.imageName, R.drawable.placeholder_user_image)

        val body = model.body
        // A null or empty body hides the text view. Any old text from a recycled holder stays in
        // the view but cannot be seen.
        messageTv.setVisible(!body.isNullOrEmpty())
        if (messageTv.isVisible) {
            messageTv.text = body
        }
        messageDate.text = getDefaultTime(model.createdOn)

        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            val owner = model.owner
            // Only CLIENT owners open a profile. Taps on the avatars of other member types do
            // nothing.
            if (owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(owner.id)
            }
        }
    }
}
