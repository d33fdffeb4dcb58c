/*
 * Drives a paged chat search screen: text typed into the animated search view asks the presenter
 * for the first page of matching conversations, and the results come back through the View
 * callbacks that fill one ChatSearchAdapter. When a conversation page reports that it is the last,
 * the fragment starts a second phase that pages through users who have no conversation yet. The
 * isLoading flag holds back text-driven and phase-switch requests while one is running. The
 * isSearchUser flag chooses which stored pagination response supplies the cursor for loadMoreItems
 * and the end-of-list check. Subclasses supply the layout and decide how the toolbar title is set.
 */
package com.ralvevex.app7282.fragment.chat.search

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.BasePaginationListFragment
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app7282.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app7282.recycler.adapter.chat.ChatSearchAdapter
import com.ralvevex.app7282.util.extension.android.castActivity
import com.ralvevex.app7282.util.extension.android.hideKeyboard
import com.ralvevex.app7282.util.extension.android.setInputAdjustResize
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.extension.isEmptyOrNullCollection
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.view.AnimatedSearchView
import com.ralvevex.app7282.view.PlaceholderView
import com.ralvevex.app7282.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseChatSearchFragment : 
    BasePaginationListFragment(), ChatSearchContract.View {

    protected val toolbar: Toolbar by view(R.id.toolbar)
    private val animatedSearch: AnimatedSearchView by view(R.id.animated_search_view)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    private val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    protected lateinit var menuController: MenuController

    override lateinit var presenter: ChatSearchContract.Presenter
    private lateinit var searchAdapter: ChatSearchAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Holds only the most recent conversation page, not the accumulated list; loadMoreItems takes
     * its cursor from the last item of this page.
     */
    private lateinit var chatSearchModel: PaginationResponse<ChatConversationModel>
    private lateinit var newUserPaginationResponse: PaginationResponse<NewUserConversationModel>

    /**
     * Set before each presenter request and cleared in the success or error callbacks; while it is
     * true, text changes and scroll checks start no new request.
     */
    private var isLoading: Boolean = false

    /**
     * False while paging conversations and true once the user phase has begun; it chooses which
     * response isLastItem and loadMoreItems read.
     */
    private var isSearchUser: Boolean = false

    private val isLastItem: Boolean
        get() = if (isSearchUser) {
            newUserPaginationResponse.isLast

        } else {
            chatSearchModel.isLast
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = castActivity(context, MenuController::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter needs menuController, which onAttach has already set by this point.
        presenter = ChatSearchPresenter(this, menuController)

        initRecycler()
        initRefreshLayout()
        setInputAdjustResize(activity!!)
        initAnimatedSearchView()
    }

    private fun initRefreshLayout() {
        refreshLayout.setColorSchemeColors(
            menuController.brandColor
        )
        refreshLayout.setOnRefreshListener(this)
    }

    private fun initRecycler() {
        searchAdapter = ChatSearchAdapter(menuController, this)
        placeholder.setColor(menuController.brandColor)
        placeholder.showEmptySearchResults()
        linearLayoutManager = LinearLayoutManager(activity)

        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)
        recycler.setLayoutManager(linearLayoutManager)
        recycler.addOnScrollListener(getRecyclerListener(linearLayoutManager, this))

        recycler.adapter = searchAdapter
    }

    /**
     * More is loaded only when no request is running, the current phase has more pages, and the
     * last fully visible row is the second-to-last adapter row: with 11 items, position 9 gives 9
     * + 1 == 11 - 1.
     */
    override fun isNeedToLoadMore(): Boolean {
        return (!isLoading
                && !isLastItem
                && linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1 == searchAdapter.itemCount - 1)
    }

    /**
     * Requests the next page of the active phase, using the id of the last item of the latest page
     * as the cursor and passing true so the success callback takes the adapter's pagination
     * branch.
     */
    override fun loadMoreItems() {
        isLoading = true
        if (isSearchUser) {
            presenter.searchNewUsers(
                animatedSearch.text,
                newUserPaginationResponse.data.last().id,
                CONVERSATION_PER_CALL, true)

        } else {
            presenter.searchConversations(
                animatedSearch.text,
                chatSearchModel.data.last().id,
                CONVERSATION_PER_CALL, true)
        }
    }

    private fun initAnimatedSearchView() {
        animatedSearch.setVisibility(View.VISIBLE)
        animatedSearch.onTextChange = { requestConversations(it) }
        animatedSearch.open()
    }

    override fun onResume() {
        super.onResume()
        setToolbarTitle(getString(R.string.SEARCH))
    }

    internal abstract fun setToolbarTitle(title: String)

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.let { hideKeyboard(it) }
    }

    /**
     * An empty query, or one typed while a request is running, only clears the spinner; otherwise
     * the search restarts in conversation mode from the first page, with a null cursor and no
     * pagination.
     */
    private fun requestConversations(query: String) {
        Timber.d("requestConversations")
        if (query.isNotEmpty() && !isLoading) {
            isLoading = true
            isSearchUser = false
            refreshLayout.setRefreshing(true)
            presenter.searchConversations(query, null, CONVERSATION_PER_CALL, false)
        } else {
            refreshLayout.setRefreshing(false)
            hideLoading()
        }
    }

    override fun onSearchConversationSuccess(chatSearchModel: PaginationResponse<ChatConversationModel>, isPagination: Boolean) {
        Timber.d("onSearchConversationSuccess = : " + chatSearchModel.data + " ")
        this.chatSearchModel = chatSearchModel
        // On the last page the spinner is left running, because getNewUsersIfNeed starts the user
        // search next and onSearchNewUserSuccess stops it.
        if (!chatSearchModel.isLast) {
            refreshLayout.setRefreshing(false)
        }
        updateConversationResults(chatSearchModel.data, isPagination)
        // Must come after updateConversationResults, which clears isLoading; otherwise the guard
        // in getNewUsersIfNeed would skip the user search.
        getNewUsersIfNeed(chatSearchModel)
    }

    // Once the last page of conversations is reached, go on with users that have no conversation yet
    private fun getNewUsersIfNeed(chatSearchModel: PaginationResponse<ChatConversationModel>) {
        if (chatSearchModel.isLast && !isLoading) {
            isLoading = true
            isSearchUser = true
            // The first user page is requested with a null cursor but with pagination true, so
            // even the first users go through addUserPaginationList.
            presenter.searchNewUsers(animatedSearch.text, null, CONVERSATION_PER_CALL, true)
        }
    }

    private fun updateConversationResults(chatConversations: List<ChatConversationModel>, isPagination: Boolean) {
        isLoading = false
        if (isPagination) {
            searchAdapter.addConversationPaginationList(chatConversations)
        } else {
            searchAdapter.addChatConversationList(chatConversations)
        }
    }

    private fun updateUserResults(userConversationModels: List<NewUserConversationModel>, isPagination: Boolean) {
        // addDelimeter is called for every non-empty user batch, whether it is the first page or a
        // later one.
        searchAdapter.addDelimeter()
        Timber.d("updateUserResults : isPagination = " + isPagination + " list = " + userConversationModels)
        if (isPagination) {
            searchAdapter.addUserPaginationList(userConversationModels)
        } else {
            searchAdapter.addUserConversationList(userConversationModels)
        }
    }

    /**
     * Clears isLoading so that a new query or a refresh can start; the adapter contents are not
     * touched here.
     */
    override fun onSearchConversationError(errorId: Int?, errorMsg: String?) {
        refreshLayout.setRefreshing(false)
        placeholder.showEmptySearchResults()
        showErrorToast(context!!, errorId, errorMsg)
        isLoading = false
    }

    override fun onSearchNewUserSuccess(newUserConversationModel: PaginationResponse<NewUserConversationModel>, isPagination: Boolean) {
        Timber.d("onSearchNewUserSuccess: " + newUserConversationModel.data)
        refreshLayout.setRefreshing(false)
        newUserPaginationResponse = newUserConversationModel

        val list = newUserConversationModel.data
        // An empty user page adds nothing, not even the delimiter, but its isLast value has
        // already been stored above.
        if (!isEmptyOrNullCollection(list)) {
            updateUserResults(list, isPagination)
        }
        isLoading = false
    }

    override fun onSearchNewUserError(errorId: Int?, errorMsg: String?) {
        refreshLayout.setRefreshing(false)
        // Falls back to conversation mode so that isLastItem and loadMoreItems read the
        // conversation page again.
        isSearchUser = false
        placeholder.showEmptySearchResults()
        showErrorToast(context!!, errorId, errorMsg)
        isLoading = false
    }

    /**
     * Pull-to-refresh reruns the current text from the first conversation page; while a request is
     * running it only hides the spinner.
     */
    override fun onRefresh() {
        Timber.d("onRefresh")
        requestConversations(animatedSearch.text)
    }

    override fun onOpenConversationClicked(chatConversation: ChatConversationModel) {
        menuController.navigationController.goExistedChatRoom(chatConversation)
    }

    override fun onCreateConversationClicked(newUserConversationModel: NewUserConversationModel) {
        menuController.navigationController.goInitialChatRoom(newUserConversationModel)
    }

    override val isDrawerEnabled = false

    companion object {

        /**
         * Page size sent with every conversation request and every user request.
         */
        protected const val CONVERSATION_PER_CALL = 10
        val TAG: String = BaseChatSearchFragment::class.java.simpleName
    }
}
