/*
 * Shows the user's purchases as a paged list with pull-to-refresh and confirmed deletion.
 * onViewCreated registers on the EventBus, sets up the refresh layout and recycler, then creates
 * the presenter and asks it for the first page. Later pages are requested through loadMoreItems,
 * gated by isNeedToLoadMore, which reads isLoading and isLast; the presenter's success and error
 * callbacks update both flags. Delete requests arrive as PurchaseDeleteEvent, are confirmed in a
 * dialog, and a successful deletion removes the row and posts PurchaseDeletedEvent.
 */
package com.ralvevex.app7282.fragment.history.mypurchaselist

import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.BasePaginationListFragment
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.eventbus.TryAgainEvent
import com.ralvevex.app7282.model.eventbus.shop.PurchaseDeleteEvent
import com.ralvevex.app7282.model.eventbus.shop.PurchaseDeletedEvent
import com.ralvevex.app7282.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app7282.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app7282.recycler.adapter.history.MyPurchaseListAdapter
import com.ralvevex.app7282.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app7282.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app7282.util.showSnackbar
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.extension.view.destroy
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class MyPurchaseListFragment() : BasePaginationListFragment(), MyPurchaseListContract.View {
    /**
     * Reads menuController, which is only set in onAttach, so the layout id cannot be resolved
     * before the fragment is attached.
     */
    override fun getLayoutResId(): Int = menuController.mainTemplate.getMyPurchaseListFragmentLayoutId()

    /**
     * Assigned in onViewCreated, after the adapter exists, because the success callback writes
     * into recyclerAdapter.
     */
    override lateinit var presenter: MyPurchaseListContract.Presenter

    private val root: LinearLayout by view(R.id.root)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.refresh_layout)
    private val card: CardView by view(R.id.card)
    private val recycler: RecyclerView by view(R.id.history_recycler)

    private lateinit var recyclerAdapter: MyPurchaseListAdapter
    /**
     * Set when a refresh or next-page request starts and cleared by either presenter callback.
     */
    private var isLoading = false
    private var isLast = false

    private lateinit var menuController: MenuController

    /**
     * For example, this returns false while a page request is in flight, or after a response with
     * isLast true, so no further page is requested.
     */
    override fun isNeedToLoadMore(): Boolean = !isLast && !isLoading

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the hosting context does not implement
        // MenuController.
        menuController = context as MenuController
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Paired with unregister in onDestroyView, so each created view registers exactly once.
        EventBus.getDefault().register(this)
        initRefreshLayout()
        initRecycler()

        // A new presenter is created for each view, so its page cursor starts empty.
        presenter = MyPurchaseListPresenter(this, menuController)
        presenter.requestMyPurchasesPaginationInfo(false)
    }

    private fun initRefreshLayout(): SwipeRefreshLayout {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener {
            refreshLayout.isRefreshing = true
            // Passing false makes the presenter clear its cursor, so the list reloads from the
            // first page.
            getPurchasesPaginationInfo(false)
        }
        return refreshLayout
    }

    private fun initRecycler(): RecyclerView {
        val drawable = ContextCompat.getDrawable(recycler.context, R.drawable.recycler_profile_line_divider)
        recycler.addItemDecoration(LineDividerItemDecorator(drawable))
        val layoutManager = LinearLayoutManager(activity)
        recycler.layoutManager = layoutManager
        recyclerAdapter = MyPurchaseListAdapter(menuController)
        recycler.adapter = recyclerAdapter
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(layoutManager, this))
        return recycler
    }

    private fun getPurchasesPaginationInfo(isPagination: Boolean) {
        presenter.requestMyPurchasesPaginationInfo(isPagination)
        // Blocks further scroll-triggered loads until a success or error callback clears the flag.
        isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun loadMoreItems() {
        // Passing true keeps the presenter's cursor, so the request continues after the last
        // purchase already received.
        getPurchasesPaginationInfo(true)
    }

    override fun onPurchasesPaginationInfoRequestSuccess(
        response: PaginationResponse<PurchaseModel>,
        isPagination: Boolean
    ) {
        Timber.d("onPurchasesPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        // After a last page, loading stays blocked until a later response, such as a refresh,
        // reports otherwise.
        isLast = response.isLast

        val data = response.data
        if (!data.isNullOrEmpty()) {
            card.setVisible(true)
            // The flag lets the adapter tell a follow-on page from a fresh first page.
            recyclerAdapter.updatePurchases(data, isPagination)
        } else {
            // No new purchases: keep the card only if earlier pages are still shown
            card.setVisible(recyclerAdapter.itemCount != 0)
        }
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        isLoading = false
        // Also stops the spinner when a refresh fails, not only when a page load fails.
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }

        root.showSnackbar(errorId, errorMsg) {
            // The snackbar action posts TryAgainEvent instead of retrying here.
            EventBus.getDefault().post(TryAgainEvent())
        }
    }

    /**
     * Delivered on the main thread, so the dialog can be built here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseDeleteReceived(event: PurchaseDeleteEvent) {
        Timber.d("onPurchaseDeleteReceived")
        // Throws if the event arrives while the fragment has no context.
        ConfirmationDialogBuilder(context!!, menuController)
            .setTitle(R.string.CONFIRMATION)
            .setDescription(R.string.WOULD_YOU_LIKE_TO_DELETE_PURCHASE)
            .setNegativeButton(R.string.CANCEL) {
                it.dismiss()
            }
            .setPositiveButton(R.string.DELETE) {
                it.dismiss()
                // Deletion is requested only after the user confirms, using the id of the purchase
                // carried by the event.
                presenter.requestDeletePurchase(event.purchase.id)
            }.show()
    }

    override fun onPurchaseDeleted(purchaseId: Int) {
        Timber.d("onPurchaseDeleted, $purchaseId")
        // The event is posted first, then the matching row is removed from the adapter.
        EventBus.getDefault().post(PurchaseDeletedEvent())
        recyclerAdapter.deletePurchase(purchaseId)
    }

    companion object {
        fun newInstance() = MyPurchaseListFragment()
    }
}
