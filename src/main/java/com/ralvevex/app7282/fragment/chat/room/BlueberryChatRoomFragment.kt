/*
 * Blueberry-styled chat room that leaves messaging to its base class. It supplies its layout, a
 * plain toolbar title, the shared toolbar and status-bar styling, and a message hint.
 */
package com.ralvevex.app7282.fragment.chat.room

import android.os.Bundle
import android.view.View
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar

class BlueberryChatRoomFragment : BaseChatRoomFragment() {
    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun getLayoutResId() = R.layout.fragment_chat_room_blueberry

    override fun initToolbar() {
        // requireView throws if no view exists yet, so this must run only after the view is
        // created.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, requireView().findViewById(R.id.statusBar))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMessageEditText()
    }

    private fun initMessageEditText() {
        messageEdit.setHint(R.string.TYPE_MESSAGE_HERE)
    }

    companion object {
        /**
         * The conversation data is put into the arguments bundle, which the framework keeps when
         * it recreates the fragment.
         */
        fun newInstance(conversationData: ChatConversationData): BlueberryChatRoomFragment =
                BlueberryChatRoomFragment().apply {
                    arguments = getChatConversationArgBundle(conversationData)
                }
    }
}
