/*
 * Declares the Retrofit chat endpoints for listing conversations, paging messages and search
 * results, and sending, editing, deleting and marking messages. The same Chat/App path serves four
 * operations, told apart only by HTTP method. Typing and seen notices return a raw ResponseBody,
 * while message changes return the resulting ChatMessage.
 */
package com.ralvevex.app7282.component.network.api

import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.chat.ChatSeenModel
import com.ralvevex.app7282.model.chat.ConversationId
import com.ralvevex.app7282.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app7282.model.chat.search.newuserconversation.NewUserConversationModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ChatApi {

    @GET("Chat/App/Support")
    fun conversationWithAdmin(): Deferred<ChatConversationModel>

    @GET("Chat/App")
    fun conversations(): Deferred<List<ChatConversationModel>>

    /**
     * The message to delete is named by the messageId query parameter, because the path is the
     * same one that the list, edit and send calls use.
     */
    @DELETE("Chat/App")
    fun deleteMessage(@Query("messageId") messageId: Int): Deferred<ChatMessage>

    @PUT("Chat/App")
    fun editMessage(@Body message: ChatMessage): Deferred<ChatMessage>

    /**
     * A null messageId is left out of the URL, and a non-null one is sent as a query parameter
     * beside the conversation id in the path.
     */
    @GET("v2/Chat/App/{conversationId}")
    fun getConversationMessages(@Path("conversationId") conversationId: String,
                                @Query("messageId") messageId: Int?)
        : Deferred<PaginationResponse<ChatMessage>>

    /**
     * search and conversationId may be null and are then omitted. count is always sent because it
     * is a non-null Int.
     */
    @GET("v2/Chat/App")
    fun getSearchedModels(@Query("search") search: String?,
                          @Query("conversationId") conversationId: String?,
                          @Query("count") count: Int)
        : Deferred<PaginationResponse<ChatConversationModel>>

    @GET("v2/Chat/App/Search")
    fun getSearchedNewUser(@Query("search") search: String?,
                           @Query("clientId") clientId: Int?,
                           @Query("count") count: Int)
        : Deferred<PaginationResponse<NewUserConversationModel>>

    @PUT("Chat/IsTyping")
    fun sendIsTyping(@Body request: ConversationId): Deferred<ResponseBody>

    @POST("Chat/App")
    fun sendMessage(@Body message: ChatCreateMessage): Deferred<ChatMessage>

    @PUT("Chat/Seen")
    fun sendSeen(@Body request: ChatSeenModel): Deferred<ResponseBody>
}
