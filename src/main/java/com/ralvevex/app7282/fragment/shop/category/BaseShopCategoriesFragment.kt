/*
 * Shows one level of shop categories in a pull-to-refresh list and lets subclasses supply the
 * layout and menu resources. onCreate takes the host activity as the MenuController, which must
 * happen before onViewCreated, because that method uses it. onViewCreated then reads the optional
 * parent category from the arguments, creates the presenter and builds the recycler. It asks the
 * presenter for categories only when the new adapter is empty. The presenter answers through the
 * success or error callback, and a swipe repeats the same request.
 */
package com.ralvevex.app7282.fragment.shop.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuActivity
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.base.fragment.BaseFragment
import com.ralvevex.app7282.model.settings.NavigationItem
import com.ralvevex.app7282.model.shop.ShopCategoryModel
import com.ralvevex.app7282.recycler.adapter.shop.ShopCategoryAdapter
import com.ralvevex.app7282.util.initLogo
import com.ralvevex.app7282.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.view.BrandPlaceholderView
import com.ralvevex.app7282.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseShopCategoriesFragment : BaseFragment(), ShopCategoriesContract.View {

    companion object {
        val TAG = BaseShopCategoriesFragment::class.java.simpleName

        protected const val ROOT_CATEGORY_ID = -1
        /**
         * Bundle key that getArgumentsBundle writes and onViewCreated reads; both must use this
         * same key for the parent category to reach the fragment.
         */
        protected const val PARENT_CATEGORY_EXTRA = "PARENT_CATEGORY_EXTRA"
    }

    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    private val placeholder: BrandPlaceholderView by view(R.id.empty_placeholder)

    /**
     * Assigned in onCreate by casting the host activity, so this fragment must be hosted by a
     * MenuActivity or that cast throws.
     */
    protected lateinit var menuController: MenuController

    /**
     * Null means the top-level list; this decides the drawer state, the adapter flag and the id
     * sent with each request.
     */
    protected var parentCategory: ShopCategoryModel? = null

    /**
     * Last-resort toolbar title, set from a string resource in onViewCreated.
     */
    internal var title: String = ""

    @get:MenuRes
    abstract val menuLayoutId: Int

    @get:LayoutRes
    abstract val layoutId: Int

    override lateinit var presenter: ShopCategoriesContract.Presenter

    private lateinit var recyclerAdapter: ShopCategoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutId, container, false)
    }

    /**
     * Returns the first non-empty candidate: the parent's name, then the configured SHOP
     * navigation title, then title. For example, with no parent and a configured title of "", it
     * returns the SHOP_CATEGORIES string.
     */
    protected fun toolbarTitle(): String {
        return parentCategory?.name.takeIfNotNullNorEmpty()
                ?: menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.SHOP)?.takeIf { it.isNotEmpty() }
                ?: title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        title = getString(R.string.SHOP_CATEGORIES)
        parentCategory = arguments?.getParcelable(PARENT_CATEGORY_EXTRA)
        // A new presenter is built each time the view is created, bound to this view.
        presenter = ShopCategoriesPresenter(this, menuController)

        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)

        placeholder.setText(R.string.SHOP_COMING_SOON)
        placeholder.initLogo(menuController)

        // Must run before the isEmpty check below, since recyclerAdapter is lateinit and is only
        // assigned here.
        initRecycler()

        if (recyclerAdapter.isEmpty()) {
            // A null id stands for the root level.
            presenter.requestShopCategories(parentCategory?.id)
        } else {
            recyclerAdapter.notifyDataSetChanged()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val cartManager = menuController.productCartManager
        cartManager.updateCounter(menu, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater.inflate(menuLayoutId, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun initRecycler() {
        Timber.d("initRecycler")
        placeholder.setColor(menuController.brandColor)

        menuController.shopTemplate
        // The second argument is true only when this fragment shows a nested level.
        recyclerAdapter = ShopCategoryAdapter(menuController, parentCategory != null)
        recycler.setHasFixedSize(true)
        // The placeholder is registered as the recycler's empty view.
        recycler.setEmptyView(placeholder)
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.adapter = recyclerAdapter
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the refresh spinner so that it is not still spinning when the fragment comes back.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    /**
     * The drawer is offered only at the root level; nested levels have a parent category.
     */
    override val isDrawerEnabled: Boolean
        get() = parentCategory == null

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestShopCategories(parentCategory?.id)
    }

    override fun onShopCategoriesRequestSuccess(shopCategories: List<ShopCategoryModel>) {
        // The spinner is stopped on both success and error.
        refreshLayout.isRefreshing = false
        if (shopCategories.isNotEmpty()) {
            // Replaces whatever the adapter held with the new results.
            recyclerAdapter.addAll(shopCategories)
        } else {
            // An empty result leaves the adapter's current items in place and only shows the brand
            // placeholder.
            placeholder.showBrand()
        }
    }

    override fun onShopCategoriesRequestError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        // Items already shown are kept on error; the placeholder is shown only when there is
        // nothing to display.
        if (recyclerAdapter.isEmpty()) {
            placeholder.showBrand()
        }
        // context!! requires the fragment to be attached when this callback arrives.
        showErrorToast(context!!, errorId, errorMsg)
        recyclerAdapter.notifyDataSetChanged()
    }

    /**
     * Called by subclass factories on a new instance; a null parent is stored as null and later
     * read back as the root level.
     */
    fun getArgumentsBundle(parentCategory: ShopCategoryModel? = null): Bundle {
        val bundle = Bundle()
        bundle.putParcelable(PARENT_CATEGORY_EXTRA, parentCategory)
        return bundle
    }
}
