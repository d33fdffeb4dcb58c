/*
 * Shows who liked one feed item. newInstance stores the feed id in the arguments. onViewCreated
 * reads the id back, builds the presenter, styles the toolbar and list, and asks for the likes.
 * The presenter replies through onLikesListRequestSuccess or onLikesListRequestError, and both
 * stop the refresh spinner. A swipe calls onRefresh, which sends the same request again with the
 * stored id.
 */
package com.ralvevex.app7282.fragment.feed.likes

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.base.fragment.BaseFragment
import com.ralvevex.app7282.model.feed.LikeModel
import com.ralvevex.app7282.recycler.adapter.feed.LikerAdapter
import com.ralvevex.app7282.util.extension.android.castActivity
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.view.PlaceholderView
import com.ralvevex.app7282.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

class FeedLikesFragment : BaseFragment(), FeedLikesContract.View {

    /**
     * Taken from the host context in onAttach, before onViewCreated uses it for colors, toolbar
     * styling, the adapter and the presenter.
     */
    private lateinit var menuController: MenuController

    override lateinit var presenter: FeedLikesContract.Presenter

    val statusBar: View by view(R.id.status_bar_background)
    val toolbar: Toolbar by view(R.id.toolbar)
    val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler_view)
    val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    private lateinit var likeRecyclerAdapter: LikerAdapter

    /**
     * Stays zero until onViewCreated reads the argument. onRefresh can only fire after that,
     * because its listener is registered in the same method.
     */
    private var feedId: Int = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.tag(TAG).v("onAttach")
        menuController = castActivity(context, MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.tag(TAG).v("onCreateView")
        return inflater.inflate(R.layout.fragment_feed_likes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag(TAG).v("onViewCreated")

        // The presenter exists only after the view is created; reading presenter before then finds an
        // uninitialized lateinit.
        presenter = FeedLikesPresenter(this, menuController)
        // Only instances built by newInstance carry this argument.
        feedId = arguments!!.getInt(FEED_ID_EXTRA)

        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        placeholder.setColor(menuController.brandColor)

        likeRecyclerAdapter = LikerAdapter(menuController)
        recycler.apply {
            setHasFixedSize(true)
            addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
            setEmptyView(placeholder)
            layoutManager = LinearLayoutManager(activity)
            adapter = likeRecyclerAdapter
        }
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)

        // This is the initial load. The reply arrives later through one of the two callbacks
        // below.
        presenter.requestLikesList(feedId)
    }

    override fun onResume() {
        super.onResume()
        Timber.tag(TAG).v("onResume")
        activity?.setTitle(R.string.NEWS_FEED)
    }

    override fun onPause() {
        super.onPause()
        Timber.tag(TAG).v("onPause")
        // Clears any refresh in progress, so the spinner is not still showing when the fragment
        // resumes.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override val isDrawerEnabled = false

    /**
     * Reuses the feed id stored at creation, so a refresh reloads the same item's likes.
     */
    override fun onRefresh() {
        Timber.tag(TAG).v("onRefresh")
        presenter.requestLikesList(feedId)
    }

    override fun onLikesListRequestSuccess(likes: List<LikeModel>) {
        Timber.tag(TAG).v("onLikesListRequestSuccess")
        refreshLayout.isRefreshing = false
        placeholder.showText()
        // Every successful reply, including one from a swipe refresh, is handed to the adapter's
        // add.
        likeRecyclerAdapter.add(likes)
    }

    override fun onLikesListRequestError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onLikesListRequestError")
        refreshLayout.isRefreshing = false
        placeholder.showText()
        // The toast needs the fragment's context, so this callback must run while the fragment is
        // attached.
        showErrorToast(context!!, errorId, errorMsg)
    }

    companion object {

        private const val FEED_ID_EXTRA = "FEED_ID_EXTRA"

        val TAG: String = FeedLikesFragment::class.java.simpleName

        /**
         * Puts the feed id in the argument bundle. It survives fragment recreation and is read
         * back in onViewCreated.
         */
        fun newInstance(feedId: Int): FeedLikesFragment {
            val fragment = FeedLikesFragment()
            val bundle = Bundle()
            bundle.putInt(FEED_ID_EXTRA, feedId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
