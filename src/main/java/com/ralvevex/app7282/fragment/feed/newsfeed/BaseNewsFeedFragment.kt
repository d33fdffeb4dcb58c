/*
 * Shows a paged feed of posts in a list with pull-to-refresh and hands each user action on a post
 * to a presenter. onViewCreated builds the presenter, sets up the list and refresh layout, then
 * either requests the first page or, when the adapter still holds posts, asks the presenter to
 * replay stored changes. The presenter answers through the View callbacks below, which push data
 * into the adapter. Per-post actions arrive as EventBus events on the main thread while the view
 * exists. isLoading and isLast decide whether scrolling may fetch another page, and subclasses
 * supply the menu resource, toolbar title and item decoration.
 */
package com.ralvevex.app7282.fragment.feed.newsfeed

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.db.model.feed.RCommentCounterModel
import com.ralvevex.app7282.db.model.feed.REditOwnerModel
import com.ralvevex.app7282.fragment.BasePaginationListFragment
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app7282.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app7282.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app7282.model.eventbus.feed.FeedLikeEvent
import com.ralvevex.app7282.model.eventbus.feed.FeedReportEvent
import com.ralvevex.app7282.model.eventbus.feed.FeedShareEvent
import com.ralvevex.app7282.model.eventbus.profile.UserLoggedOutEvent
import com.ralvevex.app7282.model.feed.EditFeedModel
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.model.feed.FeedModelMock
import com.ralvevex.app7282.recycler.adapter.feed.BaseFeedAdapter
import com.ralvevex.app7282.recycler.adapter.feed.FeedAdapter
import com.ralvevex.app7282.util.builder.showDeleteFeedConfirmationDialog
import com.ralvevex.app7282.util.extension.android.hideKeyboard
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.view.PlaceholderView
import com.ralvevex.app7282.view.RecyclerViewWithEmptyPlaceholder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseNewsFeedFragment : BasePaginationListFragment(),
        BaseNewsFeedContract.View {

    companion object {
        val TAG = BaseNewsFeedFragment::class.java.simpleName
    }

    /**
     * Set in onAttach by casting the host context, so the host must implement MenuController or
     * the cast throws; onCreate needs it already set to build the adapter.
     */
    protected lateinit var menuController: MenuController

    val toolbar: Toolbar by view(2131362968)
    val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    val recycler: RecyclerViewWithEmptyPlaceholder by view(2131362700)
    val placeholder: PlaceholderView by view(R.id.empty_placeholder)
    val title: String by lazy { getString(R.string.NEWS_FEED) }

    /**
     * Built in onCreate rather than with the view, so its posts outlive a destroyed view;
     * loadFeedList relies on that to skip the network reload.
     */
    protected lateinit var feedAdapter: BaseFeedAdapter

    override lateinit var presenter: BaseNewsFeedContract.Presenter

    /**
     * True from a page request until its success or error callback; while true, no further page is
     * requested.
     */
    private var isLoading: Boolean = false
    /**
     * Copied from the last successful response; once true, scrolling stops asking for more.
     */
    private var isLast: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // context!! throws if the fragment is not attached, which onAttach before onCreate rules
        // out.
        feedAdapter = FeedAdapter(context!!, menuController)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated(view = [$view], savedInstanceState = [$savedInstanceState])")
        // Paired with unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so both must stay in these matching callbacks.
        EventBus.getDefault().register(this)
        // Must come before loadFeedList, which calls the presenter straight away.
        presenter = BaseNewsFeedPresenter(this, menuController)
        placeholder.setColor(menuController.brandColor)
        // Resets a flag the fragment instance may carry from a previous view whose request never
        // answered, which would otherwise block paging for good.
        isLoading = false
        initFeedRecycler()
        initRefreshLayout()
        loadFeedList()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(menuResource, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Passes a listener that pauses the adapter's video when the cart counter invokes it.
        menuController.productCartManager.updateCounter(menu, menuController, object: View.OnClickListener {
            override fun onClick(v: View?) {
                feedAdapter.pauseVideo()
            }
        })
        super.onPrepareOptionsMenu(menu)
    }

    private fun initFeedRecycler() {
        recycler.setHasFixedSize(true)
        recycler.addItemDecoration(itemDecoration())
        recycler.setEmptyView(placeholder)
        recycler.layoutManager = LinearLayoutManager(activity)
        recycler.adapter = feedAdapter
        // The fragment itself is passed, so isNeedToLoadMore and loadMoreItems below act as its
        // paging hooks.
        recycler.addOnScrollListener(getRecyclerListener(recycler.layoutManager as LinearLayoutManager, this))
    }

    override fun isNeedToLoadMore(): Boolean {
        return !isLast && !isLoading
    }

    override fun loadMoreItems() {
        getFeedPaginationInfo(true)
    }

    /**
     * The flag goes through the presenter and returns unchanged in
     * onFeedPaginationInfoResponseSuccess, where it tells updateFeeds how to apply the page;
     * refresh and first load pass false, scrolling passes true.
     */
    private fun getFeedPaginationInfo(isPagination: Boolean) {
        Timber.d("getFeedPaginationInfo(isPagination = [$isPagination])")
        presenter.requestFeedPaginationInfo(isPagination)
        isLoading = true
    }

    private fun initRefreshLayout(): SwipeRefreshLayout {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
        return refreshLayout
    }

    /**
     * With an empty adapter the first page is fetched; otherwise the kept posts are patched in
     * place with owner edits, comment counts, an incoming post, an edited post and the stored
     * model held by the presenter.
     */
    private fun loadFeedList() {
        if (feedAdapter.isFeedListEmpty()) {
            getFeedPaginationInfo(false)
        } else {
            presenter.tryGetEditedOwnerModel()
            presenter.tryGetCommentsCounter()
            presenter.tryGetIncomingPost()
            presenter.tryGetEditFeed()
            presenter.getStoredFeedModel()
        }
    }

    protected abstract val menuResource: Int

    override fun onResume() {
        super.onResume()
        Timber.tag(TAG).v("onResume")
        // An empty server title falls back to the NEWS_FEED string resource.
        var title = presenter.serverScreenTitle()
        if (title.isEmpty())
            title = this.title
        setToolbarTitle(title)
    }

    @Suppress("DEPRECATION")
    override fun onPause() {
        super.onPause()
        Timber.tag(TAG).v("onPause")
        // Stops a pull-to-refresh spinner that would otherwise still be turning when the screen
        // returns.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
        presenter.onPause()
        feedAdapter.pauseVideo()
        activity?.hideKeyboard()
    }

    abstract fun setToolbarTitle(title: String)

    abstract fun itemDecoration(): RecyclerView.ItemDecoration

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDrawerOpenedReceived(event: DrawerOpenedEvent) {
        Timber.d("onDrawerOpenedReceived(event = [$event])")
        feedAdapter.pauseVideo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedLikeReceived(event: FeedLikeEvent) {
        Timber.d("onFeedLikeReceived(event = [$event])")
        // The post is marked blocked and redrawn before the request goes out; likeRequestSuccess
        // clears the mark.
        event.feed.likeBlocked = true
        feedAdapter.updateFeed(event.feed)
        presenter.requestToggleLike(event.feed, feedAdapter)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedShareReceived(event: FeedShareEvent) {
        Timber.d("onFeedShareReceived(event = [$event])")
        presenter.shareFeed(this, event.feed)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedEditReceived(event: FeedEditEvent) {
        Timber.d("onFeedEditReceived(event = [$event])")
        menuController.navigationController.goEditPost(event.feed)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedDeleteReceived(event: FeedDeleteEvent) {
        Timber.d("onFeedDeleteReceived(event = [$event])")
        // The delete request is sent only from the dialog's confirm callback.
        showDeleteFeedConfirmationDialog(context!!, menuController) {
            presenter.requestFeedDelete(event.feed)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedReportReceived(event: FeedReportEvent) {
        Timber.d("onFeedReportReceived")
        menuController.navigationController.goFeedReport(event.feed.id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoggedOutReceived(event: UserLoggedOutEvent) {
        Timber.d("onUserLoggedOutReceived(event = [$event])")
        // Runs the same choice as the first load, so an empty list fetches page one and a filled
        // one is patched from stored changes.
        loadFeedList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.tag(TAG).v("onDestroyView")
        EventBus.getDefault().unregister(this)
        // Runs with the EventBus unregistration, so no like event can reach a presenter whose
        // storage is cleared.
        presenter.clearLikeStorage()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter is made in onCreate, so its player lives until here.
        feedAdapter.releaseVideo()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.tag(TAG).v("onRequestPermissionsResult")
        presenter.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onRefresh() {
        Timber.d("onRefresh()")
        // A refresh fetches a first page; isNeedToLoadMore is not consulted, so it runs even while
        // another page is loading.
        getFeedPaginationInfo(false)
    }

    override fun onFeedPaginationInfoResponseSuccess(response: PaginationResponse<FeedModel>, isPagination: Boolean) {
        Timber.tag(TAG).v("onFeedPaginationInfoResponseSuccess$response")
        refreshLayout.isRefreshing = false
        isLoading = false
        isLast = response.isLast
        // isLast is taken before the data check, so an empty last page still stops paging. Null or
        // empty data leaves the adapter unchanged and shows the placeholder text; for example,
        // five posts with isLast true are applied and no more pages follow.
        response.data?.takeIf { it.isNotEmpty() }?.let {
            feedAdapter.updateFeeds(it, isPagination)
        } ?: placeholder.showText()
    }

    /**
     * isLoading is cleared so scrolling can retry the page, while isLast keeps its old value.
     */
    override fun onFeedListRequestError(errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onFeedListRequestError")
        isLoading = false
        // context!! throws if the fragment has been detached before the error arrives.
        showErrorToast(context!!, errorId, errorMsg)
        refreshLayout.isRefreshing = false
        placeholder.showText()
        // Redraws the list with its current posts so it stays in step with the placeholder.
        feedAdapter.notifyDataSetChanged()
    }

    override fun showErrorMessage(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun addNewFeed(newFeed: FeedModel) {
        feedAdapter.addNewFeed(newFeed)
    }

    override fun editFeed(editFeedModel: EditFeedModel) {
        feedAdapter.editFeed(editFeedModel)
    }

    override fun onFeedDeleted(feed: FeedModel) {
        feedAdapter.onFeedDeleted(feed)
    }

    override fun updateOwnerData(rEditOwnerModel: REditOwnerModel) {
        feedAdapter.updateItemOwner(rEditOwnerModel)
    }

    override fun updateCommentCounter(rCommentCounterModel: RCommentCounterModel) {
        feedAdapter.updateCommentCounter(rCommentCounterModel)
    }

    /**
     * Clears the block set in onFeedLikeReceived and redraws the post.
     */
    override fun likeRequestSuccess(feed: FeedModel) {
        feed.likeBlocked = false
        feedAdapter.updateFeed(feed)
    }

    override fun updateLikeCounter(feed: FeedModelMock) {
        feedAdapter.updateLikeCounter(feed)
    }

    override val isDrawerEnabled = true
}
