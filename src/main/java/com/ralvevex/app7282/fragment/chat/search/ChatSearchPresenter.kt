/*
 * Runs chat searches against the chat repository held by the menu controller and reports the
 * outcome to the view. Conversation searches are debounced: each call removes the pending runnable
 * and posts a new one 300 ms later on the handler. Only the last call made within that window
 * reaches the repository. New-user searches skip the handler and go to the repository at once.
 * Each repository call gets the presenter's coroutineContext plus success and failure lambdas that
 * call back into the view.
 */
package com.ralvevex.app7282.fragment.chat.search

import android.os.Handler

import com.ralvevex.app7282.activity.menu.MenuController

import timber.log.Timber

class ChatSearchPresenter(val view: ChatSearchContract.View,
                          menuController: MenuController) : ChatSearchContract.Presenter() {

    private val chatRepository = menuController.chatRepository
    /**
     * The no-argument Handler binds to the looper of the thread that builds the presenter, so the
     * delayed searches run on that thread.
     */
    private val callHandler = Handler()

    /**
     * Holds the single pending conversation search, so the next call can find it and cancel it.
     */
    private var currentCallRunnable: Runnable? = null

    /**
     * Example: calls for "a", "ab" and "abc" arriving less than 300 ms apart each cancel the one
     * before. Only "abc" is searched, 300 ms after the last call.
     */
    override fun searchConversations(query: String?, conversationId: String?, count: Int, isPagination: Boolean) {
        stopPreviousRunnable()
        initNewRequestRunnable(query, conversationId, count, isPagination)
        // Debounce: only the latest query is sent after the delay
        callHandler.postDelayed(currentCallRunnable, DELAY_MILLIS.toLong())
    }

    /**
     * Not debounced: every call starts a repository request right away.
     */
    override fun searchNewUsers(query: String, clientId: Int?, count: Int, isPagination: Boolean) {
        performSearchUsers(query, clientId, count, isPagination)
    }

    /**
     * removeCallbacks only drops the runnable if it has not run yet. A request that already
     * started keeps going, and its callbacks still reach the view.
     */
    private fun stopPreviousRunnable() {
        currentCallRunnable?.let { currentCallRunnable ->
            callHandler.removeCallbacks(currentCallRunnable)
        }
    }

    /**
     * The runnable captures this call's arguments, so a later call cannot change what a pending
     * search sends.
     */
    private fun initNewRequestRunnable(query: String?, conversationId: String?, count: Int, isPagination: Boolean) {
        currentCallRunnable = Runnable {
            performSearchConversation(query, conversationId, count, isPagination)
        }
    }

    private fun performSearchUsers(query: String, clientId: Int?, count: Int, isPagination: Boolean) {
        Timber.d("performSearchUsers $isPagination")
        chatRepository.getChatSearchNewUser(query, clientId, count, coroutineContext,
            onSuccess = { response ->
                view.hideLoading()
                view.onSearchNewUserSuccess(response, isPagination)
            },
            onFailed = { errorId, errorMsg ->
                view.hideLoading()
                view.onSearchNewUserError(errorId, errorMsg)
            }
        )
    }

    private fun performSearchConversation(query: String?, conversationId: String?, count: Int, isPagination: Boolean) {
        Timber.d("performSearchConversation $isPagination")
        chatRepository.getChatSearchResult(query, conversationId, count, coroutineContext,
            onSuccess = { response ->
                view.onSearchConversationSuccess(response, isPagination)
            },
            onFailed = { errorId, errorMsg ->
                view.hideLoading()
                view.onSearchConversationError(errorId, errorMsg)
            }
        )
    }

    companion object {
        /**
         * Debounce window in milliseconds, widened to Long for postDelayed.
         */
        private const val DELAY_MILLIS = 300
    }
}
