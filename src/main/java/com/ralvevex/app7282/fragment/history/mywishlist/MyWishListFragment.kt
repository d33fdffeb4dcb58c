/*
 * Shows the user's wish list as a paged, pull-to-refresh list. Once its view exists, the fragment
 * sets up the refresh layout and recycler, creates a MyWishListPresenter and asks for the first
 * page. The presenter reports back through the View callbacks, and the isLoading and isLast flags
 * gate further page loads. A delete starts from a WishDeleteEvent on EventBus and goes through a
 * confirmation dialog. On success, the fragment posts WishDeletedEvent and removes the item from
 * the adapter.
 */
package com.ralvevex.app7282.fragment.history.mywishlist

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.BasePaginationListFragment
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app7282.model.eventbus.shop.WishDeletedEvent
import com.ralvevex.app7282.model.eventbus.TryAgainEvent
import com.ralvevex.app7282.model.history.WishModel
import com.ralvevex.app7282.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app7282.recycler.adapter.history.MyWishListAdapter
import com.ralvevex.app7282.util.showSnackbar
import com.ralvevex.app7282.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.showSuccessToast
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.extension.view.destroy
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class MyWishListFragment : BasePaginationListFragment(), MyWishListContract.View {

    companion object {
        fun newInstance(): MyWishListFragment {
            return MyWishListFragment()
        }
    }

    private lateinit var menuController: MenuController

    private lateinit var recyclerAdapter: MyWishListAdapter
    override lateinit var presenter: MyWishListContract.Presenter

    /**
     * isLoading and isLast are combined in isNeedToLoadMore to decide whether another page may be
     * fetched.
     */
    private var isLoading = false
    private var isLast = false

    private val root: FrameLayout by view(R.id.root)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.refresh_layout)
    private val recycler: RecyclerView by view(R.id.recycler_my_wishlist)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context is cast here, so the host activity must implement MenuController or
        // attaching throws ClassCastException.
        menuController = context as MenuController
    }

    override fun getLayoutResId(): Int = menuController.mainTemplate.getMyWishListFragmentLayoutId()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Registration here pairs with the unregister in onDestroyView, so events reach the
        // fragment only while its view exists.
        EventBus.getDefault().register(this)
        initRefreshLayout()
        initRecycler()
        presenter = MyWishListPresenter(this, menuController)
        // Passing false makes the presenter clear its stored last id and fetch from the start.
        presenter.requestWishesPaginationInfo(false)
    }

    private fun initRefreshLayout(): SwipeRefreshLayout {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener {
            refreshLayout.isRefreshing = true
            // A refresh always reloads from the first page, and the adapter receives isPagination
            // false for that result.
            getWishesPaginationInfo(false)
        }
        return refreshLayout
    }

    private fun initRecycler() {
        val linearLayoutManager = LinearLayoutManager(activity)
        // The template may return no decoration, in which case none is added.
        menuController.mainTemplate.getMyWishListItemDecoration(recycler.context)?.let { recycler.addItemDecoration(it) }
        recycler.layoutManager = linearLayoutManager
        recyclerAdapter = MyWishListAdapter(menuController)
        recycler.adapter = recyclerAdapter
        // The scroll listener is given this fragment, which supplies isNeedToLoadMore and
        // loadMoreItems as the pagination view.
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(linearLayoutManager, this))
    }

    private fun getWishesPaginationInfo(isPagination: Boolean) {
        presenter.requestWishesPaginationInfo(isPagination)
        // The flag stays set until the success or error callback clears it.
        isLoading = true
    }

    override fun showErrorToast(
        @StringRes errorId: Int?,
        errorMsg: String?
    ) {
        Timber.d("showErrorToast")
        // isLoading is reset on every error so later loads are not blocked.
        isLoading = false
        // The spinner is stopped only if a refresh was in progress.
        refreshLayout.takeIf { it.isRefreshing }?.let {
            it.isRefreshing = false
        }
        // The snackbar action posts a TryAgainEvent on EventBus.
        root.showSnackbar(errorId, errorMsg) {
            EventBus.getDefault().post(TryAgainEvent())
        }
    }

    override fun onWishListPaginationInfoRequestSuccess(
        response: PaginationResponse<WishModel>,
        isPagination: Boolean
    ) {
        Timber.d("onWishListPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        // isLast is taken from every response, so a refresh that returns a non-last page allows
        // loading more again.
        isLast = response.isLast
        // A null or empty first page hides the list; any empty page leaves the adapter contents as they were.
        if (response.data.isNullOrEmpty()) {
            // A first page with no data hides the recycler, while an empty appended page leaves
            // the shown items untouched.
            if (!isPagination) recycler.setVisible(false)
        } else {
            recycler.setVisible(true)
            recyclerAdapter.updateWishList(response.data, isPagination)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishDeleteEventReceived(event: WishDeleteEvent) {
        // Runs on the main thread because it builds a dialog, and the presenter is asked to delete
        // only after the user confirms.
        ConfirmationDialogBuilder(context!!, menuController)
            .setTitle(R.string.CONFIRMATION)
            .setDescription(R.string.WOULD_YOU_LIKE_TO_DELETE_WISH)
            .setNegativeButton(R.string.CANCEL) {
                it.dismiss()
            }
            .setPositiveButton(R.string.DELETE) {
                it.dismiss()
                presenter.requestDeleteFromWishList(event.wish)
            }.show()
    }

    override fun onProductRemovedFromWishList(model: WishModel) {
        showSuccessToast(R.string.PRODUCT_REMOVED_FROM_WISH)
        // Other subscribers are told of the deletion before the item is removed from this list.
        EventBus.getDefault().post(WishDeletedEvent())
        recyclerAdapter.deleteProductFromWishList(model)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
    }

    override fun onDestroyView() {
        Timber.d("onDestroyView")
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun isNeedToLoadMore(): Boolean {
        // For example, with isLast false and no request running, this gives true; while a page is
        // loading, or after the last page, it gives false.
        return !isLast && !isLoading
    }

    override fun loadMoreItems() {
        // true tells the presenter to continue after the last wish id it received.
        getWishesPaginationInfo(true)
    }
}
