/*
 * Adds the sender's avatar and a selection-driven edit menu to the text row. Selection is held by
 * the adapter: taps call selectMessage on the callback, and the next bind shows the edit button
 * only when isSelected is true. The button's visibility therefore doubles as this row's selected
 * state.
 */
package com.ralvevex.app7282.recycler.holder.chat.message.mymessage

import android.view.View
import android.widget.ImageView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.chat.room.BackgroundType
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7282.util.extension.android.isVisible
import com.ralvevex.app7282.view.substance.SubstanceMenuView

class SubstanceMyMessageViewHolder(root: View,
                                   menuController: MenuController,
                                   onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) : BaseMyMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogoIv = root.findViewById<ImageView>(R.id.user_logo)
    private val editMessageBtn = root.findViewById<SubstanceMenuView>(R.id.edit_message_button)

    override fun bind(model: ChatMessage, backgroundType: BackgroundType, isSelected: Boolean) {
        super.bind(model, backgroundType, isSelected)
        menuController.imageDownloader.downloadArtyGeekImage(userLogoIv, model.owner.imageName,
                R.drawable.placeholder_user_image)
        // This visibility is what selectMessage reads to decide between selecting the row and
        // clearing the selection.
        editMessageBtn.isVisible = isSelected
        editMessageBtn.setText(R.string.EDIT)
        editMessageBtn.setIcon(R.drawable.ic_edit_substance)
    }

    override fun initListeners(chatMessage: ChatMessage) {
        super.initListeners(chatMessage)
        messageTv.setOnClickListener { selectMessage() }
        // Taps on the text and on the rest of the row both toggle selection.
        root.setOnClickListener { selectMessage() }
        editMessageBtn.setOnClickListener {
            // Hidden at once, so a later tap on the row selects it instead of clearing the
            // selection.
            editMessageBtn.isVisible = false
            onMessageItemClicked.editMessage(chatMessage, adapterPosition)
        }
    }

    private fun selectMessage() {
        // -1 clears the selection when this message is already selected
        val selectedPos = if (editMessageBtn.isVisible) -1 else adapterPosition
        onMessageItemClicked.selectMessage(selectedPos)
    }
}
