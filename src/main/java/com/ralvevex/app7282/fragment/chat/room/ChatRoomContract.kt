/*
 * Defines the chat room's presenter and view pair. The presenter loads and pages messages, sends,
 * edits, deletes and retries them, uploads attachments and reports typing and seen state. The view
 * receives each outcome through a matching success or error callback.
 */
package com.ralvevex.app7282.fragment.chat.room

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.chat.ListItem
import com.ralvevex.app7282.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app7282.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app7282.model.file.UploadedFileModel
import com.ralvevex.app7282.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app7282.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7282.view.ChatBottomPicker

interface ChatRoomContract {

    abstract class Presenter : BasePresenter() {
        /**
         * isPagination matches the flag that onMessagesReceived takes, so a result can be told
         * apart as a paged load or a fresh one.
         */
        internal abstract fun getConversationMessages(
                conversationId: String?,
                messageId: Int?,
                isPagination: Boolean)
        internal abstract fun registerChat(chatId: String?)
        internal abstract fun unregisterChat(chatId: String?)
        internal abstract fun requestSendMessage(message: ChatCreateMessage)
        /**
         * The not-sent group (fetch, save for retry, remove) pairs with addNotSentMessages, which
         * receives a mutable list.
         */
        internal abstract fun tryGetNotSentMessages(chatId: String?)
        internal abstract fun saveRetryMessage(messageToRetry: ChatMessage)
        internal abstract fun removeNotSentMessageIfNeed(message: ChatMessage)
        /**
         * The adapter position is carried through so that onDeleteMessageSuccess can name the row
         * to drop.
         */
        internal abstract fun removeMessage(message: ChatMessage, adapterPosition: Int)
        internal abstract fun requestEditMessage(editedMessage: ChatMessage?)
        /**
         * onUploadSuccess hands back the original attachment together with the uploaded file, so
         * the two can be matched.
         */
        internal abstract fun upload(attachment: AttachmentModel)
        internal abstract fun cancelUpload()
        internal abstract fun sendSeenRequest(listItems: List<ListItem>, conversationData: ChatConversationData)
        /**
         * The result may be null, as onConversationWithAdminReceived takes a nullable model.
         */
        internal abstract fun requestConversationWithAdmin()
        internal abstract fun sendIsTyping(chatId: String?)
    }

    /**
     * Because it extends these listeners, the implementing fragment must also handle picker
     * clicks, swipe refresh and adapter message actions.
     */
    interface View : ChatBottomPicker.OnPickerItemsClickListener, SwipeRefreshLayout.OnRefreshListener,
            ChatRoomAdapter.MessagesActionCallback, OnDrawerOptionEnabled {
        fun onMessagesReceived(paginationResponse: PaginationResponse<ChatMessage>, isPagination: Boolean)
        fun onMessagesReceivedError(errorId: Int?, errorMsg: String?)
        fun addNotSentMessages(notSentMessages: MutableList<ChatMessage>)
        fun onMessageSentSuccess(chatMessage: ChatMessage)
        fun onMessageEditSuccess(editedMessage: ChatMessage)
        fun onMessageSentError()
        fun onDeleteMessageSuccess(adapterPosition: Int)
        fun onDeleteMessageFail(errorId: Int?, errorMsg: String?)
        fun onUploadSuccess(uploadedFile: UploadedFileModel, attachment: AttachmentModel)
        fun onUploadError(errorId: Int?, errorMsg: String?)

        fun onConversationWithAdminReceived(conversationWithAdmin: ChatConversationModel?)

        fun onConversationWithAdminReceivedError(errorId: Int?, errorMsg: String?)
    }
}
