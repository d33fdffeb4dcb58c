/*
 * Wraps ChatApi's endpoints for messages, conversations, typing and seen signals, and search, for
 * callers that work through callbacks. Each method calls one ChatApi method and hands its
 * Deferred, together with the caller's coroutine context, callbacks and the shared
 * tokenErrorHandler, to runAsync when onSuccess expects a value. When onSuccess takes none, it
 * uses runWithoutResultAsync instead. No method returns a value, and the class keeps no state
 * between calls.
 */
package com.ralvevex.app7282.component.network.repository

import com.ralvevex.app7282.component.network.TokenErrorHandler
import com.ralvevex.app7282.component.network.api.ChatApi
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.chat.ChatSeenModel
import com.ralvevex.app7282.model.chat.ConversationId
import com.ralvevex.app7282.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app7282.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app7282.util.extension.runAsync
import com.ralvevex.app7282.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext

class ChatRepository(private val chatApi: ChatApi,
                     private val tokenErrorHandler: TokenErrorHandler) {

    fun sendMessage(message: ChatCreateMessage, coroutineContext: CoroutineContext,
                    onSuccess: (ChatMessage) -> Unit, onFailed: (Int, String) -> Unit) {
        // sendMessage returns Unit. The sent message reaches the caller only through onSuccess.
        runAsync(chatApi.sendMessage(message),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * The whole ChatMessage is sent, and the ChatMessage that the API answers with is what reaches
     * onSuccess, not the argument itself.
     */
    fun editMessage(message: ChatMessage, coroutineContext: CoroutineContext,
                    onSuccess: (ChatMessage) -> Unit, onFailed: (Int, String) -> Unit) {
        runAsync(chatApi.editMessage(message),
            coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Takes no conversation id, so which conversation comes back is decided entirely by the API
     * call.
     */
    fun getConversationWithAdmin(coroutineContext: CoroutineContext, onSuccess: (ChatConversationModel) -> Unit,
                                 onFailed: (Int, String) -> Unit){
        runAsync(chatApi.conversationWithAdmin(),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getConversations(coroutineContext: CoroutineContext, onSuccess: (List<ChatConversationModel>) -> Unit,
                         onFailed: (Int, String) -> Unit){
        // Unlike the search methods below, this call sends no key or count and expects a plain
        // list rather than a PaginationResponse.
        runAsync(chatApi.conversations(),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getConversationMessages(conversationId: String, messageId: Int?, coroutineContext: CoroutineContext,
                                onSuccess: (PaginationResponse<ChatMessage>) -> Unit,
                                onFailed: (Int, String) -> Unit){
        // messageId may be null and is forwarded as it is. The reply is one PaginationResponse
        // page of ChatMessage items.
        runAsync(chatApi.getConversationMessages(conversationId, messageId),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun sendIsTyping(request: ConversationId,
                     coroutineContext: CoroutineContext, onSuccess: () -> Unit, onFailed: (Int, String) -> Unit){
        // runWithoutResultAsync is used because onSuccess takes no value, so it only signals that
        // the call completed.
        runWithoutResultAsync(chatApi.sendIsTyping(request),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun sendSeen(request: ChatSeenModel, coroutineContext: CoroutineContext,
                 onSuccess: () -> Unit, onFailed: (Int, String) -> Unit){
        // Same pattern as sendIsTyping: the seen request yields no data to the caller, only a
        // completion callback or onFailed.
        runWithoutResultAsync(chatApi.sendSeen(request),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getChatSearchResult(key: String?, conversationId: String?, count: Int, coroutineContext: CoroutineContext,
                            onSuccess: (PaginationResponse<ChatConversationModel>) -> Unit,
                            onFailed: (Int, String) -> Unit) {
        // key and conversationId may be null and, like count, are passed through without checks or
        // defaults. Results come back as a PaginationResponse of conversations.
        runAsync(chatApi.getSearchedModels(key, conversationId, count),
            coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getChatSearchNewUser(key: String?, clientId: Int?, count: Int, coroutineContext: CoroutineContext,
                             onSuccess: (PaginationResponse<NewUserConversationModel>) -> Unit,
                             onFailed: (Int, String) -> Unit) {
        // Same shape as getChatSearchResult, but filtered by an optional clientId and answered
        // with NewUserConversationModel pages.
        runAsync(chatApi.getSearchedNewUser(key, clientId, count),
            coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun deleteMessage(messageId: Int, coroutineContext: CoroutineContext,
                      onSuccess: (ChatMessage) -> Unit, onFailed: (Int, String) -> Unit) {
        // Uses runAsync rather than runWithoutResultAsync, so unlike the typing and seen calls it
        // hands a ChatMessage to onSuccess.
        runAsync(chatApi.deleteMessage(messageId),
            coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
