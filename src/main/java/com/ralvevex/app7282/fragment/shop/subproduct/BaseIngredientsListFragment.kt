/*
 * Shows a product's sub-products in a list, keeps a free-component counter in step with them, and
 * adds the product to the cart when certain events arrive. In onViewCreated the product is read
 * from the arguments, the adapter is built from it, and the counter is set. Between onStart and
 * onStop the fragment is registered on the default EventBus, and its handlers run on the main
 * thread. Navigation events first add the product to the cart and then switch screens. Subclasses
 * supply the layout, the cart menu and the way the title is shown.
 */
package com.ralvevex.app7282.fragment.shop.subproduct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuActivity
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app7282.model.eventbus.shop.FinishAddProductEvent
import com.ralvevex.app7282.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app7282.model.eventbus.shop.UpdateFreeCounterEvent
import com.ralvevex.app7282.model.shop.GoToCartEvent
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.model.shop.productdetails.product.availableFreeComponents
import com.ralvevex.app7282.model.shop.productdetails.product.fillPickedSubProducts
import com.ralvevex.app7282.recycler.OnUpdateListener
import com.ralvevex.app7282.recycler.adapter.shop.SubProductAdapter
import com.ralvevex.app7282.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app7282.util.preventMultipleClick
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Subclasses must provide layoutId, menuLayoutId and setToolbarTitle, and must pass a product
 * through getArgumentsBundle, because onViewCreated reads it back under the same key.
 */
abstract class BaseIngredientsListFragment : Fragment(), View.OnClickListener,
        OnUpdateListener, OnDrawerOptionEnabled {

    companion object {
        private val PRODUCT_EXTRA = "PRODUCT_EXTRA"
    }

    /**
     * Holds the hosting activity. The cast in onCreate throws if the host is not a MenuActivity.
     */
    protected lateinit var menuController: MenuController
    /**
     * Set only in onViewCreated. Every event handler runs after onStart, which follows view
     * creation, so the product is assigned by the time any handler uses it.
     */
    private lateinit var product: ProductModel
    private lateinit var recyclerAdapter: SubProductAdapter

    private val freeCounterTv: TextView by view(R.id.free_counter_text)
    private val recycler: RecyclerView by view(R.id.sub_product_recycler)
    protected val addToCartBtn: Button by view(R.id.add_to_cart_btn)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutId, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // If the arguments or the product entry are missing, the null value cast to the non-null
        // ProductModel type throws.
        product = arguments?.getParcelable<ProductModel>(PRODUCT_EXTRA) as ProductModel
        // Must come before updateSubCategoryFreeCounter, which passes the free state to
        // recyclerAdapter.
        initRecycler()
        // The button is hidden when prices are hidden or the shop acts as a catalog. Its click
        // listener is still attached.
        menuController.appConfigStorage.appSettings.let { if (it.isPricesHidden || it.isShopAsCatalog) addToCartBtn.setVisible(false) }
        addToCartBtn.setOnClickListener(this)
        updateSubCategoryFreeCounter()
    }

    override fun onStart() {
        super.onStart()
        // Register here and unregister in onStop so events are handled only while the fragment is
        // started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun initRecycler() {
        recyclerAdapter = SubProductAdapter(product, menuController)
        recycler.adapter = recyclerAdapter
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        // A null decoration from an override means no spacing is added.
        createIngredientItemDecoration()?.let { recycler.addItemDecoration(it) }
    }

    protected open fun createIngredientItemDecoration(): RecyclerView.ItemDecoration? {
        return SpaceAfterItemsDecoration(resources.getDimension(R.dimen.cart_recycler_item_bottom_space).toInt())
    }

    private fun updateSubCategoryFreeCounter() {
        Timber.d("updateSubCategoryFreeCounter")
        // For example, with numberOfFreeComponents 3 and 2 available, the counter shows 2 and the
        // adapter gets true. With 0 available, the counter is hidden and the adapter gets false.
        // If more are available than the product's limit, the counter still shows, but the adapter
        // gets false.
        val freeCount = product.availableFreeComponents()
        freeCounterTv.text = getFreeCounterText(freeCount)
        freeCounterTv.setVisible(freeCount > 0)
        val hasFreeItems = freeCount > 0 && freeCount <= product.numberOfFreeComponents
        recyclerAdapter.updateSubProductFreeState(hasFreeItems)
    }

    @get:LayoutRes
    protected abstract val layoutId: Int

    @get:MenuRes
    protected abstract val menuLayoutId: Int

    protected abstract fun setToolbarTitle(title: String)

    /**
     * Default text formats the count into a string resource. Subclasses may restyle it.
     */
    protected open fun getFreeCounterText(count: Int): CharSequence {
        return getString(R.string.SUB_PRODUCT_FREE_COUNTER, count)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Runs on every resume, so the title is set again each time the screen returns.
        setToolbarTitle(getString(R.string.INGREDIENTS))
    }

    override fun update() {
        Timber.d("onActionButtonClicked")
        // Posting puts the full adapter refresh on the view's message queue, so it runs after the
        // current work instead of inside the update callback.
        recycler.post{ recyclerAdapter.notifyDataSetChanged() }
    }

    override fun onClick(v: View) {
        Timber.d("onClick")
        v.preventMultipleClick()
        // addToCartBtn is the only view wired to this listener. It opens the template's shopping
        // dialog as a child fragment.
        menuController.shopTemplate.createShoppingDialogFragment()
                       .show(childFragmentManager, BaseShoppingDialogFragment.TAG)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoShopCategoriesEvent(event: GoToShopCategoriesEvent) {
        // The product goes into the cart before navigating home and then to the shop categories.
        performAddProduct()
        menuController.navigationController.apply {
            goHomePage()
            goShopCategory()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoToCartEvent(event: GoToCartEvent) {
        performAddProduct()
        menuController.navigationController.apply {
            goHomePage()
            goMyCart()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateFreeCounterEvent(event: UpdateFreeCounterEvent) {
        updateSubCategoryFreeCounter()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishAddProductEvent(event: FinishAddProductEvent) {
        // Adds the product without any navigation.
        performAddProduct()
    }

    private fun performAddProduct() {
        // Picked sub-products are written into the product first, so the cart receives the current
        // selection.
        product.fillPickedSubProducts()
        menuController.productCartManager.addProduct(product)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Refreshes the cart counter shown in the inflated cart menu.
        menuController.productCartManager.updateCounter(menu, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(menuLayoutId, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    protected fun getArgumentsBundle(productModel: ProductModel): Bundle {
        return Bundle().apply { this.putParcelable(PRODUCT_EXTRA, productModel) }
    }
    /**
     * The drawer is turned off while this screen is shown.
     */
    override val isDrawerEnabled = false
}
