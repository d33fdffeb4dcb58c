/*
 * Shows one shop category's products in a paged list that can be searched, pulled to refresh and
 * wish-toggled, while subclasses supply the layout manager, menu layout, toolbar and title. Setup
 * runs in order: onAttach gets the host MenuController, onCreate builds the adapter from its shop
 * template, and onViewCreated reads the category argument, creates the presenter, fires the first
 * request and wires the toolbar and search. Presenter callbacks update the loading and paging
 * flags and the adapter, then syncUiState picks which of the list, brand placeholder or no-results
 * view is visible. Wish toggles arrive through EventBus, registered from onViewCreated until
 * onDestroyView.
 */
package com.ralvevex.app7282.fragment.shop.productlist

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.annotation.CallSuper
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.BasePaginationListFragment
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.eventbus.chat.ShowMenuEvent
import com.ralvevex.app7282.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app7282.model.shop.ShopCategoryModel
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app7282.util.initLogo
import com.ralvevex.app7282.util.extension.android.castActivity
import com.ralvevex.app7282.util.extension.android.hideKeyboard
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.view.AnimatedSearchView
import com.ralvevex.app7282.view.BrandPlaceholderView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseProductListFragment : BasePaginationListFragment(), ProductListContract.View {

    protected val toolbar: Toolbar by view(R.id.toolbar)

    protected val recyclerView: RecyclerView by view(R.id.recycler)
    private val swipeRefreshView: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val brandPlaceholderView: BrandPlaceholderView by view(R.id.empty_placeholder)
    private val emptyListPlaceholder: View by view(R.id.no_results_found_stub)
    private val animatedSearchView: AnimatedSearchView by view(R.id.animated_search_view)

    /**
     * Built in onCreate, so it outlives view recreation and keeps its loaded items when the view
     * is rebuilt.
     */
    private lateinit var adapter: FilterableProductsListAdapter<*>
    /**
     * Assigned in onViewCreated, so no presenter call or callback may happen before the view
     * exists.
     */
    override lateinit var presenter: ProductListContract.Presenter

    protected lateinit var shopCategory: ShopCategoryModel

    /**
     * Set only by loadMoreItems and cleared by every presenter callback; first-page and refresh
     * requests leave it false.
     */
    private var isLoading: Boolean = false
    /**
     * Cleared once a response reports isLast, which stops isNeedToLoadMore from asking for further
     * pages.
     */
    private var isMoreDataAvailable = true

    protected lateinit var menuController: MenuController

    /**
     * Filled in onPrepareOptionsMenu; the search open-state callback reads it, so the menu must be
     * prepared before search opens.
     */
    private lateinit var menu: Menu

    enum class UiState {
        SHOW_LIST,
        SHOW_FILTERED_LIST,
        SHOW_BRAND,
        SHOW_EMPTY
    }

    val itemCount: Int
        get() = adapter.itemCount

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // The host activity must implement MenuController; onCreate reads it, so this has to run
        // first.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        val shopTemplate = menuController.shopTemplate
        adapter = shopTemplate.createProductListAdapter(menuController)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        EventBus.getDefault().register(this)

        // The category argument must be present: a null result cannot be cast to the non-null type
        // and throws.
        shopCategory = arguments?.getParcelable<ShopCategoryModel>(CATEGORY_EXTRA) as ShopCategoryModel
        presenter = ProductListPresenter(this, menuController)
        brandPlaceholderView.setText(R.string.SHOP_COMING_SOON)
        initLogo(brandPlaceholderView, menuController)
        // The brand is drawn now but stays hidden until calculateUiState picks SHOW_BRAND.
        brandPlaceholderView.showBrand()
        brandPlaceholderView.setVisible(false)

        swipeRefreshView.setColorSchemeColors(menuController.brandColor)
        swipeRefreshView.setOnRefreshListener(this)

        // Requests only when the adapter is empty, so a view rebuilt from the back stack reuses
        // the retained items instead of refetching.
        getCategoryProducts()

        initToolbar()

        initSearchView()
    }

    private fun initSearchView() {
        animatedSearchView.onTextChange = { query ->
            adapter.filterList(query)
            syncUiState()
        }
        // Hides the product-list menu group while the search field is open and shows it again on
        // close.
        animatedSearchView.onOpenStateChanged = { isOpen -> menu.setGroupVisible(R.id.group_menu_product_list, !isOpen) }
    }

    @CallSuper
    protected fun initRecycler() {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = childLayoutManager

        // Subclasses must return a LinearLayoutManager or a subclass of it such as a grid,
        // otherwise this cast throws.
        val recyclerListener = getRecyclerListener(childLayoutManager as LinearLayoutManager, this)
        recyclerView.addOnScrollListener(recyclerListener)
    }

    protected abstract val menuLayoutId: Int

    protected abstract val childLayoutManager: RecyclerView.LayoutManager

    protected abstract fun initToolbar()

    protected abstract fun setTitle(title: String)

    override val isDrawerEnabled: Boolean
        get() = false

    /**
     * Example: with 20 items and position 19 fully visible, 19 + 1 == 20, so a page loads if none
     * is in flight and more data exists.
     */
    override fun isNeedToLoadMore(): Boolean {
        val lastVisiblePosition = findLastCompletelyVisibleItemPosition()
        val size = adapter.itemCount
        val shouldLoadMore = lastVisiblePosition + 1 == size
        return !isLoading && isMoreDataAvailable && shouldLoadMore
    }

    override fun loadMoreItems() {
        isLoading = true
        // The adapter's last item id is passed as the cursor, where the first-page request passes
        // null.
        presenter.requestProductsListByCategory(shopCategory.id, adapter.lastItemId, true)
    }

    protected abstract fun findLastCompletelyVisibleItemPosition(): Int

    private fun getCategoryProducts() {
        initRecycler()

        if (adapter.isEmpty) {
            requestProducts()
        }
    }

    private fun requestProducts() {
        presenter.requestProductsListByCategory(shopCategory.id, null, false)
    }

    override fun onResume() {
        super.onResume()
        setTitle(shopCategory.name)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")

        // Pausing clears the refresh spinner, loading indicator and keyboard so none stays stuck
        // when the screen returns.
        swipeRefreshView.isRefreshing = false
        swipeRefreshView.destroyDrawingCache()
        swipeRefreshView.clearAnimation()
        hideLoading()
        activity?.hideKeyboard()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        this.menu = menu
        // Re-runs each time the menu is prepared, so the cart counter shows the current count.
        menuController.productCartManager.updateCounter(menu, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater.inflate(menuLayoutId, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_item_search -> {
                animatedSearchView.open()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroyView() {
        Timber.d("onDestroyView")
        // Matches the register call in onViewCreated; detaching the layout manager releases it
        // from the old view.
        EventBus.getDefault().unregister(this)
        recyclerView.layoutManager = null
        super.onDestroyView()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        requestProducts()
    }

    override fun onProductsReceived(products: PaginationResponse<ProductModel>) {
        isLoading = false
        // Replaces the whole list, as for the first page or a refresh, and recomputes from isLast
        // whether paging may continue.
        isMoreDataAvailable = !products.isLast
        adapter.setData(products.data)
        syncUiState()
    }

    override fun onGetPaginationProducts(products: PaginationResponse<ProductModel>) {
        isLoading = false
        isMoreDataAvailable = !products.isLast
        // Adds the next page to the end of the current items.
        adapter.appendData(products.data)
        syncUiState()
    }

    override fun onErrorReceived(serverErrorId: Int?, serverErrorMsg: String?) {
        // Cleared first so syncUiState does not return early; the context assertion throws if the
        // fragment is detached.
        isLoading = false
        showErrorToast(context!!, serverErrorId, serverErrorMsg)
        syncUiState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishClickedEventReceived(event: WishButtonClickedEvent) {
        Timber.d("onWishClickedEventReceived")
        val product = event.product
        // Flips the shared model at once for visible feedback, then asks the presenter to add or
        // remove based on the new value; toggleWishListButton flips it back.
        product.isWished = !product.isWished
        adapter.notifyDataSetChanged()
        if (product.isWished) {
            presenter.requestAddToWishList(product)
        } else {
            presenter.requestRemoveFromWishList(product)
        }
    }

    /**
     * Sticky, so on register it also receives the last sticky event of this type; ordinary posts
     * of the same event reach both this and the handler above.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onWishEventReceived(event: WishButtonClickedEvent) {
        Timber.d("onWishEventReceived")
        adapter.updateProduct(event.product)
    }

    override fun toggleWishListButton(product: ProductModel) {
        Timber.d("toggleWishListButton")
        product.isWished = !product.isWished
        adapter.notifyDataSetChanged()
    }

    @Subscribe
    fun onShowMenuEvent(event: ShowMenuEvent) {
        // Clears the search filter so the full list returns before the UI state is recomputed.
        adapter.filterList("")
        syncUiState()
    }

    /**
     * Builds arguments under the key read in onViewCreated, for subclasses that create fragments
     * for another category.
     */
    protected fun getCategoryArgumentsBundle(category: ShopCategoryModel): Bundle {
        val bundle = Bundle()
        bundle.putParcelable(CATEGORY_EXTRA, category)
        return bundle
    }

    private fun syncUiState() {
        // While a page request is in flight, the spinner and visibilities are left alone until its
        // callback arrives.
        if (isLoading) {
            return
        }
        swipeRefreshView.isRefreshing = false
        hideLoading()
        syncVisibilitiesByState()
    }

    private fun syncVisibilitiesByState() {
        syncUiWithCurrentState(calculateUiState())
    }

    @CallSuper
    protected open fun syncUiWithCurrentState(uiState: UiState) {
        // Example SHOW_BRAND: recycler hidden, refresh layout still visible, no-results view
        // hidden, brand placeholder shown.
        recyclerView.setVisible(uiState == UiState.SHOW_LIST || uiState == UiState.SHOW_FILTERED_LIST)
        swipeRefreshView.setVisible(uiState != UiState.SHOW_EMPTY)
        emptyListPlaceholder.setVisible(uiState == UiState.SHOW_EMPTY)
        brandPlaceholderView.setVisible(uiState == UiState.SHOW_BRAND)
    }

    /**
     * Example: items with query "abc" give SHOW_FILTERED_LIST, items with no query give SHOW_LIST,
     * no items and no query give SHOW_BRAND, no items with a query give SHOW_EMPTY.
     */
    private fun calculateUiState(): UiState =
            when {
                !adapter.isEmpty && adapter.filterQueue.isNotEmpty() -> UiState.SHOW_FILTERED_LIST
                adapter.isEmpty.not() -> UiState.SHOW_LIST
                adapter.filterQueue.isEmpty() -> UiState.SHOW_BRAND
                else -> UiState.SHOW_EMPTY
            }

    companion object {
        val TAG: String = BaseProductListFragment::class.java.simpleName

        const val SPAN_COUNT = 2
        private const val CATEGORY_EXTRA = "CATEGORY_EXTRA"
    }
}
