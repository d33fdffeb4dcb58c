/*
 * Presenter for a chat room screen: it forwards user actions to the chat and file repositories and
 * routes each result back to the view through success and error callbacks. Every request is
 * started with the presenter's coroutineContext. Unsent messages live in a retry table repository
 * that is created lazily and registered with addCloseable, so it closes along with the presenter.
 * Typing and seen notifications ignore both outcomes, and cancelUpload delegates to the base
 * onDestroy rather than stopping a single upload.
 */
package com.ralvevex.app7282.fragment.chat.room

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.component.network.repository.ChatRepository
import com.ralvevex.app7282.component.network.repository.FileRepository
import com.ralvevex.app7282.db.repository.chat.ChatRetryMessageTableRepository
import com.ralvevex.app7282.model.chat.ChatSeenModel
import com.ralvevex.app7282.model.chat.ConversationId
import com.ralvevex.app7282.model.chat.ListItem
import com.ralvevex.app7282.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app7282.model.chat.chatconversationdata.hasConversationId
import com.ralvevex.app7282.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.model.file.ServerAttachmentType
import com.ralvevex.app7282.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app7282.util.getLastMessage
import com.ralvevex.app7282.util.isExistMoreThenOneMessage

class ChatRoomPresenter(private val view: ChatRoomContract.View, menuController: MenuController) :
        ChatRoomContract.Presenter() {

    /**
     * Stays null until a retry-message method first needs it. Each of those methods creates it
     * once and registers it for closing, so one presenter never opens two tables.
     */
    private var retryMessageRepository: ChatRetryMessageTableRepository? = null

    private val chatRepository: ChatRepository = menuController.chatRepository
    private val fileRepository: FileRepository = menuController.fileRepository
    private val notificationHandler = menuController.notificationHandler

    override fun registerChat(chatId: String?) {
        if (chatId != null) {
            notificationHandler.registerChat(chatId)
        }
    }

    override fun unregisterChat(chatId: String?) {
        if (chatId != null) {
            notificationHandler.unregisterChat(chatId)
        }
    }

    /**
     * conversationId must be non-null, because the !! throws before any request starts.
     * isPagination is not sent to the server; it is handed back to the view unchanged with the
     * result.
     */
    override fun getConversationMessages(conversationId: String?, messageId: Int?, isPagination: Boolean) {
        chatRepository.getConversationMessages(conversationId!!, messageId, coroutineContext, {
            view.onMessagesReceived(it, isPagination)
        }, view::onMessagesReceivedError)
    }

    override fun requestConversationWithAdmin() {
        chatRepository.getConversationWithAdmin(coroutineContext, {
            view.onConversationWithAdminReceived(it)
        }, view::onConversationWithAdminReceivedError)
    }

    /**
     * The error callback's two arguments are discarded, so the view only learns that sending
     * failed, not why.
     */
    override fun requestSendMessage(message: ChatCreateMessage) {
        chatRepository.sendMessage(message, coroutineContext, {
            view.onMessageSentSuccess(it)
        }, { _, _ ->
            view.onMessageSentError()
        })
    }

    /**
     * Edit failures report through the same onMessageSentError as send failures. The message must
     * be non-null.
     */
    override fun requestEditMessage(message: ChatMessage?) {
        chatRepository.editMessage(message!!, coroutineContext, {
            view.onMessageEditSuccess(it)
        }, { _, _ ->
            view.onMessageSentError()
        })
    }

    override fun saveRetryMessage(messageToRetry: ChatMessage) {
        if (retryMessageRepository == null) {
            retryMessageRepository = ChatRetryMessageTableRepository()
            addCloseable(retryMessageRepository!!)
        }
        // Entries are keyed by the message's conversationId, and tryGetNotSentMessages reads them
        // back under that same id as chatId.
        retryMessageRepository!!.add(messageToRetry.conversationId, messageToRetry)
    }

    override fun sendIsTyping(conversationId: String?) {
        // Both callbacks are empty, so neither success nor failure reaches the view.
        chatRepository.sendIsTyping(ConversationId(conversationId), coroutineContext, {}, { _, _ -> })
    }

    private fun sendSeen(conversationId: String, messageId: Int) {
        chatRepository.sendSeen(
                ChatSeenModel(conversationId, messageId),
                coroutineContext, {}, { _, _ -> })
    }

    override fun cancelUpload() {
        onDestroy()
    }

    override fun upload(attachment: AttachmentModel) {
        // Each branch differs only in which repository endpoint it calls. Any other attachment
        // type throws an IllegalArgumentException with no message.
        when (attachment.type) {
            ServerAttachmentType.IMAGE -> uploadImage(attachment)
            ServerAttachmentType.VIDEO -> uploadVideo(attachment)
            ServerAttachmentType.AUDIO -> uploadAudioFile(attachment)
            ServerAttachmentType.FILE -> uploadFile(attachment)
            else -> throw IllegalArgumentException()
        }
    }

    override fun tryGetNotSentMessages(chatId: String?) {
        if (retryMessageRepository == null) {
            retryMessageRepository = ChatRetryMessageTableRepository()
            addCloseable(retryMessageRepository!!)
        }
        // The stored values are copied into a new ArrayList before being handed to the view.
        val retryMessageList = ArrayList(retryMessageRepository!!.toValuesList(chatId))
        view.addNotSentMessages(retryMessageList)
    }

    override fun removeNotSentMessageIfNeed(message: ChatMessage) {
        if (retryMessageRepository == null) {
            retryMessageRepository = ChatRetryMessageTableRepository()
            addCloseable(retryMessageRepository!!)
        }
        retryMessageRepository!!.remove(message)
    }

    override fun sendSeenRequest(listItems: List<ListItem>, conversationData: ChatConversationData) {
        // A seen receipt goes out only when the conversation has an id and the list holds more
        // than one message. With exactly one message, nothing is sent. The !! below relies on the
        // hasConversationId check.
        if (conversationData.hasConversationId && listItems.isExistMoreThenOneMessage()) {
            listItems.getLastMessage()?.let {
                sendSeen(conversationData.conversationId!!, it.id)
            }
        }
    }

    override fun removeMessage(message: ChatMessage, adapterPosition: Int) {
        // The adapterPosition captured at call time is passed back on success. It is not rechecked
        // against the list when the delete completes.
        chatRepository.deleteMessage(message.id, coroutineContext, {
            view.onDeleteMessageSuccess(adapterPosition)
        }, view::onDeleteMessageFail)
    }

    /**
     * On success, only the first returned item is passed to the view, together with the original
     * attachment. An empty result triggers no callback at all, neither success nor error. The same
     * holds for the three helpers below.
     */
    private fun uploadImage(attachment: AttachmentModel) =
            fileRepository.uploadImage(
                    attachment.fileUri,
                    coroutineContext,
                    { if (it.isNotEmpty()) view.onUploadSuccess(it.first(), attachment) },
                    view::onUploadError)

    private fun uploadVideo(attachment: AttachmentModel) =
            fileRepository.uploadVideo(
                    attachment.fileUri,
                    coroutineContext,
                    { if (it.isNotEmpty()) view.onUploadSuccess(it.first(), attachment) },
                    view::onUploadError)

    private fun uploadAudioFile(attachment: AttachmentModel) =
            fileRepository.uploadAudio(
                    attachment.fileUri,
                    coroutineContext,
                    { if (it.isNotEmpty()) view.onUploadSuccess(it.first(), attachment) },
                    view::onUploadError)

    private fun uploadFile(attachment: AttachmentModel) =
            fileRepository.uploadFile(
                    attachment.fileUri,
                    coroutineContext,
                    { if (it.isNotEmpty()) view.onUploadSuccess(it.first(), attachment) },
                    view::onUploadError)
}
