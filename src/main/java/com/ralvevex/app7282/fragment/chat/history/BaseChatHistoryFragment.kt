/*
 * Lists the user's chat conversations in a swipe-to-refresh list and keeps that list current as
 * chat message events arrive. Subclasses supply the layout and decide how the title is shown. The
 * order of lifecycle calls matters. onAttach takes the MenuController from the hosting activity,
 * and onViewCreated builds the presenter and adapter and then loads history. onStart and onStop
 * bracket the EventBus registration. onResume and onPause switch every listed chat between
 * presenter.unregisterChat while the screen is visible and presenter.registerChat while it is
 * hidden.
 */
package com.ralvevex.app7282.fragment.chat.history

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.activity.menu.NavigationController
import com.ralvevex.app7282.base.fragment.BaseFragment
import com.ralvevex.app7282.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app7282.model.chat.search.chatconversation.fromMessage
import com.ralvevex.app7282.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app7282.model.settings.NavigationItem
import com.ralvevex.app7282.recycler.adapter.chat.ChatHistoryAdapter
import com.ralvevex.app7282.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.view.RecyclerViewWithEmptyPlaceholder
import com.ralvevex.app7282.view.chatplaceholder.BaseChatPlaceholderView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseChatHistoryFragment : BaseFragment(), ChatHistoryContract.View {

    private val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    private val recycler by view<RecyclerViewWithEmptyPlaceholder>(R.id.recycler)
    protected val placeholder by view<BaseChatPlaceholderView>(R.id.empty_placeholder)
    private val startChatBtn by view<Button>(R.id.start_chat)

    /**
     * Created in initRecycler, so every method that reads adapter.conversations depends on
     * onViewCreated having run.
     */
    private lateinit var adapter: ChatHistoryAdapter
    override lateinit var presenter: ChatHistoryContract.Presenter

    protected lateinit var menuController: MenuController
    private lateinit var navigationController: NavigationController

    /**
     * Set by the first scroll callback and never cleared, so from then on each incoming message
     * smooth-scrolls the list to the top.
     */
    private var shouldAnchorFirstMessage: Boolean = false
    /**
     * True only between onResume and onPause. It decides whether newly listed chats are
     * unregistered with the presenter straight away.
     */
    private var isAppVisible: Boolean = false

    @LayoutRes
    abstract fun getLayoutRes(): Int

    /**
     * Lazy because getString needs an attached context. It is the fallback title when the menu
     * config has no usable chat title.
     */
    val title: String by lazy { getString(R.string.CHAT) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting activity must implement MenuController, or this cast throws when the
        // fragment attaches.
        menuController = activity as MenuController
        navigationController = menuController.navigationController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // The presenter is created only here, so any presenter call made before onViewCreated hits
        // an uninitialized lateinit.
        presenter = ChatHistoryPresenter(this, menuController)
        startChatBtn.setOnClickListener { startChatWithAdmin() }
        initRecycler()

        // Without a token, history is never requested and the user is sent to sign-in instead.
        if (menuController.accountManager.isTokenExist()) {
            requestChatHistory()
        } else {
            navigationController.goLoginSignIn()
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    private fun initRecycler() {
        Timber.d("initRecycler")
        adapter = ChatHistoryAdapter(menuController)
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                shouldAnchorFirstMessage = true
            }
        })
        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)
        recycler.setLayoutManager(LinearLayoutManager(activity))
        recycler.setAdapter(adapter)
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
    }

    private fun requestChatHistory() {
        Timber.d("requestChatHistory")
        // The refresh spinner is hidden as soon as the request starts, not when the results
        // arrive.
        refreshLayout.isRefreshing = false
        presenter.requestChatHistory()
    }

    override fun onConversationsReceived(conversations: List<ChatConversationModel>) {
        Timber.d("onConversationsReceived")

        when {
            // An empty result leaves the adapter untouched and shows the placeholder's support
            // container.
            conversations.isEmpty() -> placeholder.showSupportContainer()
            else -> {
                adapter.addAll(conversations)
                // Chats loaded while visible are unregistered at once, matching what onResume did
                // for the chats that were already listed.
                if (isAppVisible) {
                    unsubscribeFromAllChatNotifications()
                }
            }
        }
    }

    override fun onConversationsError(errorId: Int?, errorMsg: String?) {
        Timber.e("onConversationsError")
        refreshLayout.isRefreshing = false
        placeholder.showSupportContainer()
        // The !! requires the fragment to still be attached when the error callback fires.
        showErrorToast(context!!, errorId, errorMsg)
    }

    private fun scrollToFirstMessageIfNeeded() {
        if (shouldAnchorFirstMessage) {
            recycler.smoothScrollToPosition(0)
        }
    }

    private fun unsubscribeFromAllChatNotifications() {
        Timber.d("unsubscribeFromAllChatNotifications")
        for (model in adapter.conversations) {
            presenter.unregisterChat(model.id)
        }
    }

    private fun subscribeToAllChatNotifications() {
        Timber.d("subscribeToAllChatNotifications")
        for (model in adapter.conversations) {
            presenter.registerChat(model.id)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageReceived(event: ChatMessageReceivedEvent) {
        val conversations = adapter.conversations
        val receivedChatMessage = event.chatMessage
        // Finds the first conversation whose id equals the message's conversationId, along with
        // its position.
        val foundConversation = conversations.withIndex().find { receivedChatMessage.conversationId == it.value.id }
        if (foundConversation != null) {
            val index = foundConversation.index
            val model = foundConversation.value
            model.lastMessage = receivedChatMessage
            // Example: a message for the row at index 3 updates its lastMessage and redraws row 3
            // with the event as payload. The row is then moved to index 0, and notifyItemMoved(3,
            // 0) shifts rows 0 to 2 down by one.
            adapter.notifyItemChanged(index, event)
            // Edits the list returned by adapter.conversations in place, so each edit is followed
            // by a matching notify call.
            conversations.removeAt(index)
            conversations.add(0, model)
            adapter.notifyItemMoved(index, 0)
            scrollToFirstMessageIfNeeded()
        } else {
            // Captured before the insert. A list that was empty gets a full refresh rather than a
            // single insert notification.
            val hasConversation = !conversations.isEmpty()
            // A message for an unknown conversation creates a new conversation that goes to the
            // top.
            val newConversation = fromMessage(receivedChatMessage)
            conversations.add(0, newConversation)
            if (isAppVisible) {
                presenter.unregisterChat(newConversation.id)
            }
            if (hasConversation) {
                adapter.notifyItemInserted(0)
            } else {
                adapter.notifyDataSetChanged()
            }
            scrollToFirstMessageIfNeeded()
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        isAppVisible = true
        // Undone in onPause, which registers every listed chat again.
        unsubscribeFromAllChatNotifications()
        // Uses the menu config's CHAT item title when it is neither null nor empty, otherwise the
        // lazy CHAT string.
        val chatNavItemTitle = menuController.menuConfigStorage
                .findNavigationItemTitleByType(NavigationItem.MenuType.CHAT).takeIfNotNullNorEmpty()
        setTitle(chatNavItemTitle ?: title)
    }

    override val isDrawerEnabled = true

    abstract fun setTitle(title: String?)

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        isAppVisible = false
        subscribeToAllChatNotifications()
        // Stops the spinner and clears the refresh layout's drawing cache and animation before the
        // fragment leaves the foreground.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onStop() {
        super.onStop()
        // Paired with the register in onStart, so onChatMessageReceived runs only while the
        // fragment is started.
        EventBus.getDefault().unregister(this)
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        // A swipe reloads history through the same path as the initial load.
        requestChatHistory()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_fragment_chat_history, menu)
        // The fragment's items are inflated before super is called.
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for the two handled items. Any other item returns false so it can be
        // handled elsewhere.
        return when (item.itemId) {
            R.id.menu_item_chat_with_admin -> {
                startChatWithAdmin()
                true
            }
            R.id.menu_item_search_user -> {
                navigationController.goChatSearch()
                true
            }
            else -> false
        }
    }

    private fun startChatWithAdmin() {
        // Searches only the conversations already loaded. The first CLIENT_TO_ADMIN conversation
        // is reopened, otherwise a new admin chat room is opened.
        val existedAdminConversation = adapter.conversations.find { it.type == ChatConversationModel.Type.CLIENT_TO_ADMIN }
        if (existedAdminConversation != null) {
            navigationController.goExistedChatRoom(existedAdminConversation)
        } else {
            navigationController.goAdminChatRoom()
        }
    }

    companion object {
        /**
         * Taken from the base class, so every subclass shares this same tag.
         */
        val TAG: String = BaseChatHistoryFragment::class.java.simpleName
    }
}
