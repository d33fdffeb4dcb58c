/*
 * Defines how the chat search screen and its presenter talk to each other. The presenter runs
 * conversation searches and new-user searches. The view gets back each result page, or an error,
 * through a matching pair of callbacks. The isPagination flag given to a search comes back
 * unchanged with its success callback, so the view can tell a next page from a fresh result.
 */
package com.ralvevex.app7282.fragment.chat.search

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.fragment.BasePaginationListView
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app7282.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app7282.recycler.adapter.chat.ChatSearchAdapter

interface ChatSearchContract {

    /**
     * One view object also serves as the pull-to-refresh listener, the send-message click listener
     * for adapter rows and the drawer option handler.
     */
    interface View : BasePaginationListView, SwipeRefreshLayout.OnRefreshListener, ChatSearchAdapter.OnSendMessageClickListener, OnDrawerOptionEnabled {
        fun onSearchConversationSuccess(chatSearchModel: PaginationResponse<ChatConversationModel>, isPagination: Boolean)
        fun onSearchConversationError(errorId: Int?, errorMsg: String?)
        fun onSearchNewUserSuccess(newUserConversationModel: PaginationResponse<NewUserConversationModel>, isPagination: Boolean)
        fun onSearchNewUserError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun searchConversations(query: String?, conversationId: String?, count: Int, isPagination: Boolean)
        abstract fun searchNewUsers(query: String, clientId: Int?, count: Int, isPagination: Boolean)
    }
}
