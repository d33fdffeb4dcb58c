/*
 * Substance-styled chat room on the shared room base class. It supplies the layout, sends titles
 * to the Substance toolbar and styles that toolbar together with the plain one. It also pads the
 * message field and starts with the toolbar collapsed.
 */
package com.ralvevex.app7282.fragment.chat.room

import android.os.Bundle
import android.view.View
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.initSubstanceToolbar
import com.ralvevex.app7282.view.substance.SubstanceToolbarLayout

class SubstanceChatRoomFragment : BaseChatRoomFragment() {
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun setToolbarTitle(title: String) {
        // Unlike the Blueberry room, the title goes to the SubstanceToolbarLayout rather than the
        // inner Toolbar.
        substanceToolbar.setTitle(title)
    }

    override fun getLayoutResId() = R.layout.fragment_chat_room_substance

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEditTextPadding()
        // Collapsing comes after base setup, so the room opens with the toolbar collapsed.
        substanceToolbar.collapseToolbar()
    }

    private fun initEditTextPadding() {
        // getDimensionPixelSize turns the dimension into whole pixels, and the same value is used
        // on all four sides.
        val padding = resources.getDimensionPixelSize(R.dimen.substance_chat_room_edit_text_padding)
        messageEdit.setPadding(padding, padding, padding, padding)
    }

    companion object {
        fun newInstance(conversationData: ChatConversationData): SubstanceChatRoomFragment =
                SubstanceChatRoomFragment().apply {
                    arguments = getChatConversationArgBundle(conversationData)
                }
    }
}
