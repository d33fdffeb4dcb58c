/*
 * Shows a paged, pull-to-refresh list of feed posts and forwards user actions on them to a
 * presenter or to navigation. onAttach must run first, because the layout id, colours, templates
 * and navigation all come from the host cast to MenuController. onViewCreated registers for
 * EventBus, builds the list and asks MyFeedListPresenter for the first page. Scrolling near the
 * bottom asks for further pages, gated by isLast and isLoading. The presenter replies through
 * onFeedPaginationInfoResponseSuccess or showErrorMessage, and both clear isLoading.
 */
package com.ralvevex.app7282.fragment.history.myfeedlist

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.BasePaginationListFragment
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.account.usermodel.fromUserProfile
import com.ralvevex.app7282.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app7282.model.eventbus.feed.FeedDeletedEvent
import com.ralvevex.app7282.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app7282.model.eventbus.feed.FeedLikeEvent
import com.ralvevex.app7282.model.eventbus.feed.FeedShareEvent
import com.ralvevex.app7282.model.eventbus.profile.SendUserMessageEvent
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app7282.recycler.adapter.feed.BaseFeedAdapter
import com.ralvevex.app7282.recycler.adapter.feed.ProfileFeedAdapter
import com.ralvevex.app7282.recycler.util.ItemWindowChangedOnScrollListener
import com.ralvevex.app7282.util.builder.showDeleteFeedConfirmationDialog
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.extension.view.destroy
import com.ralvevex.app7282.util.toast.showErrorToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class MyFeedListFragment : BasePaginationListFragment(), MyFeedListContract.View {

    private val refreshLayout by view<SwipeRefreshLayout>(R.id.refresh_layout)
    private val recycler by view<RecyclerView>(R.id.recycler_my_wishlist)

    private lateinit var menuController: MenuController
    override lateinit var presenter: MyFeedListContract.Presenter
    private lateinit var feedAdapter: BaseFeedAdapter

    /**
     * Replaced from every successful response, so a refresh that returns a non-final page turns
     * paging back on.
     */
    private var isLast: Boolean = false
    private var isLoading: Boolean = false

    companion object {
        fun newInstance(): MyFeedListFragment = MyFeedListFragment()
    }

    /**
     * Reads menuController, so it only works once onAttach has run.
     */
    override fun getLayoutResId(): Int = menuController.mainTemplate.getMyFeedListFragmentLayoutId()

    override fun onAttach(context: Context) {

        super.onAttach(context)
        // Throws ClassCastException if the host context does not implement MenuController.
        menuController = context as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Paired with the unregister in onDestroyView; registering the same subscriber twice makes
        // EventBus throw.
        EventBus.getDefault().register(this)
        initRefreshLayout()
        initRecyclerView()

        // Created after the adapter exists, since the response callbacks write straight into
        // feedAdapter and recycler.
        presenter = MyFeedListPresenter(this, menuController)
        // False marks this as a first page, the same flag that decides whether an empty response
        // hides the list.
        presenter.requestUserFeedList(false)
    }

    private fun initRefreshLayout(): SwipeRefreshLayout = refreshLayout.apply {
        setColorSchemeColors(menuController.brandColor)
        // A pull always requests a non-paged first page, whatever pages are already shown.
        setOnRefreshListener {
            isRefreshing = true
            getFeedPaginationInfo(false)
        }
    }

    private fun initRecyclerView() {
        recycler.setHasFixedSize(true)
        val mainTemplate = menuController.mainTemplate
        recycler.addItemDecoration(mainTemplate.createMyFeedListItemDecoration(recycler.context))
        val manager = LinearLayoutManager(recycler.context)
        recycler.layoutManager = manager
        feedAdapter = ProfileFeedAdapter(recycler.context, menuController)
        recycler.adapter = feedAdapter
        // Passes the positions the scroll listener reports as the current item window to the
        // adapter.
        recycler.addOnScrollListener(ItemWindowChangedOnScrollListener(manager) { selectedPositions ->
            feedAdapter.notifyItemWindowChanged(selectedPositions)
        })
        // This fragment is the listener's callback, so loading more is reached through
        // isNeedToLoadMore and loadMoreItems below.
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(manager, this))
    }

    /**
     * With isLast false and isLoading true this returns false, so no second page is requested
     * while one is still pending.
     */
    override fun isNeedToLoadMore(): Boolean = !isLast && !isLoading

    override fun loadMoreItems() = getFeedPaginationInfo(true)

    private fun getFeedPaginationInfo(isPagination: Boolean) {
        Timber.d("getFeedPaginationInfo")
        presenter.requestUserFeedList(isPagination)
        // Cleared again by a successful response or by an error.
        isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
        presenter.onPause()
        // Stops video playback in the rows while the screen is paused.
        feedAdapter.pauseVideo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        EventBus.getDefault().unregister(this)
        // Frees the adapter's video resources along with the view.
        feedAdapter.releaseVideo()
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedLikeReceived(event: FeedLikeEvent) {
        Timber.d("onFeedLikeReceived")
        // The adapter is passed along so the presenter can update the liked row itself.
        presenter.requestToggleLike(event.feed, feedAdapter)
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedShareReceived(event: FeedShareEvent) {
        Timber.d("onFeedShareReceived")
        presenter.shareFeed(this, event.feed)
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedDeleteReceived(event: FeedDeleteEvent) {
        Timber.d("onFeedDeleteReceived")
        // The delete request is only sent from the dialog's confirm callback. context!! throws if
        // the fragment is detached.
        context!!.showDeleteFeedConfirmationDialog(menuController) { presenter.requestFeedDelete(event.feed) }
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedEditReceived(event: FeedEditEvent) {
        Timber.d("onFeedEditReceived")
        menuController.navigationController.goEditPost(event.feed)
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendUserMessageReceived(event: SendUserMessageEvent) {
        Timber.d("onSendUserMessageReceived")
        with(menuController.navigationController) {
            // Reuses an existing conversation when the profile has one; otherwise builds a new
            // chat target from the profile.
            event.userProfile.conversation?.let { goExistedChatRoom(it) } ?: goInitialChatRoom(event.userProfile.fromUserProfile())
        }
    }

    override fun onFeedDeleted(feed: FeedModel) {
        Timber.d("onFeedDeleted $feed")
        // Broadcasts the deletion for other subscribers before the row is removed from this list.
        EventBus.getDefault().post(FeedDeletedEvent())
        feedAdapter.deleteFeed(feed)
    }

    override fun showErrorMessage(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorMessage")
        // Stops the spinner and clears isLoading so a later scroll or pull can try again; isLast
        // is left unchanged.
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        isLoading = false
        context!!.showErrorToast(errorId, errorMsg)
    }

    override fun onFeedPaginationInfoResponseSuccess(modelList: PaginationResponse<FeedModel>, isPagination: Boolean) {
        Timber.d("onFeedPaginationInfoResponseSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        isLast = modelList.isLast
        val data = modelList.data
        // A null or empty first page only hides the list. The adapter is not told, so any rows it
        // already holds stay in it.
        if (data.isNullOrEmpty()) {
            // An empty page reached by scrolling keeps the list visible with the rows already
            // loaded.
            if (!isPagination) recycler.setVisible(false)
        } else {
            recycler.setVisible(true)
            // Hands isPagination on, so the adapter can tell a first page from a following one.
            feedAdapter.updateFeeds(data, isPagination)
        }
    }
}
