/*
 * Fills the row with the user's full name and photo and hands the tapped user to the search
 * listener's onCreateConversationClicked.
 */
package com.ralvevex.app7282.recycler.holder.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app7282.model.chat.search.newuserconversation.getFullName
import com.ralvevex.app7282.recycler.adapter.chat.ChatSearchAdapter

/**
 * A user found by the chat search who has no conversation yet; a tap starts one.
 */
class ChatSearchUserViewHolder(
        root: View,
        private val menuController: MenuController,
        private val onSendMessageClickListener: ChatSearchAdapter.OnSendMessageClickListener
) : RecyclerView.ViewHolder(root) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)
    private val userNameTv: TextView = root.findViewById(R.id.user_name)

    fun bind(user: NewUserConversationModel) {
        userNameTv.text = user.getFullName()
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, user.imageName, R.drawable.placeholder_user_image)
        // Set again on every bind, so a recycled row always reports the user it shows now.
        itemView.setOnClickListener { onSendMessageClickListener.onCreateConversationClicked(user) }
    }
}
