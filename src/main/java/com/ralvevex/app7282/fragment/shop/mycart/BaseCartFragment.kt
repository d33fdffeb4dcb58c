/*
 * Shows the cart from the activity's product cart manager as a list with a total-price line, and
 * wires the checkout and continue-shopping buttons to navigation. onCreate must run first, because
 * it sets menuController, which the presenter, cart lookup, template setup and price formatting
 * all read. The cart list is fetched once per view and given to the adapter. update() then
 * rechecks the empty state, recomputes the total and redraws after changes. Wish clicks and
 * component removals arrive as EventBus events on the main thread. Subclasses supply the layout,
 * title handling and empty view.
 */
package com.ralvevex.app7282.fragment.shop.mycart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuActivity
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.base.fragment.BaseFragment
import com.ralvevex.app7282.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app7282.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.recycler.adapter.shop.cart.CartProductAdapter
import com.ralvevex.app7282.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app7282.util.formatPrice
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.toast.showErrorToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseCartFragment : BaseFragment(), CartContract.View {

    private val recycler: RecyclerView by view(R.id.my_cart_recycler)
    private val totalPriceView: TextView by view(R.id.total_price)
    protected val checkout: Button by view(R.id.checkout)
    private val continueShoppingBtn: Button by view(R.id.continue_shopping_btn)

    override lateinit var presenter: CartContract.Presenter
    /**
     * Same list instance the adapter renders; wish toggles change its items in place, so one
     * notify refreshes both.
     */
    private lateinit var cart: ArrayList<ProductModel>
    protected lateinit var menuController: MenuController
    private lateinit var recyclerAdapter: CartProductAdapter

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected abstract fun setTitle(title: String)

    protected abstract fun showEmptyView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The host activity must be a MenuActivity, otherwise this cast throws during creation.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        Timber.d("onViewCreated")

        // A new presenter is built for each view creation, bound to this view and the shared
        // controller.
        presenter = CartPresenter(this, menuController)

        cart = menuController.productCartManager.cart()
        Timber.d("onViewCreated, cart %s", cart)

        // Item animations are off, so full refreshes from notifyDataSetChanged redraw without
        // animating.
        recycler.itemAnimator = null
        val shopTemplate = menuController.shopTemplate
        shopTemplate.initCartCheckoutButton(activity!!, checkout, menuController)
        shopTemplate.initCartEmptyLayout(activity!!, continueShoppingBtn, menuController)

        // Set after initCartCheckoutButton, so this listener replaces any click listener that call
        // installed on the button.
        checkout.setOnClickListener { menuController.navigationController.goFinalize() }
        continueShoppingBtn.setOnClickListener { menuController.navigationController.goShopCategory() }

        initRecycler()
        setTotalPrice()
    }

    private fun initRecycler() {
        // The adapter's callback runs update(), keeping the total and empty state in step with
        // item edits made in rows.
        recyclerAdapter = CartProductAdapter(cart, menuController) { update() }
        recycler.adapter = recyclerAdapter
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        // getDimension gives pixels as a float; toInt truncates, so 12.7px becomes 12px of space.
        val bottomSpacePx = recycler.resources.getDimension(getBottomPaddingRes()).toInt()
        recycler.addItemDecoration(SpaceAfterItemsDecoration(bottomSpacePx))
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so events posted while this fragment is stopped are not
        // delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        showEmptyIfNeed()

        setTitle(getString(R.string.MY_CART))
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun showEmptyIfNeed() {
        if (cart.isEmpty()) {
            Timber.d("showEmptyIfNeed, cart is empty")
            showEmptyView()
        }
    }

    override val isDrawerEnabled = false

    override fun onPrepareOptionsMenu(menu: Menu) {
        Timber.d("onPrepareOptionsMenu")
        // Hides the activity's menu group on this screen.
        menu.setGroupVisible(R.id.group_menu_activity, false)
    }

    /**
     * Runs after any cart change: empty check, then total, then a full list redraw.
     */
    fun update() {
        showEmptyIfNeed()
        setTotalPrice()
        recyclerAdapter.notifyDataSetChanged()
    }

    /**
     * Count is the number of cart entries, not summed quantities: with 2 entries, the plural for 2
     * and the formatted sum are inserted into TOTAL_PRODUCT_PRICE as "2", plural word, price.
     */
    private fun setTotalPrice() {
        val allProductCount = cart.size
        val allProductLocalizedCount = resources.getQuantityString(R.plurals.ITEM, allProductCount)
        val totalPriceStr = formatPrice(menuController.currency, calcTotalPrice())
        val format = getString(R.string.TOTAL_PRODUCT_PRICE)
        val result = java.lang.String.format(format, allProductCount.toString(), allProductLocalizedCount, totalPriceStr)
        totalPriceView.text = result
    }

    /**
     * Adds each item's totalPrice in the current currency's id; an empty cart yields 0.0.
     */
    private fun calcTotalPrice(): Double {
        var totalPrice = 0.0
        for (item in cart) {
            totalPrice += item.totalPrice(menuController.currency.id)
        }
        return totalPrice
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun toggleWishListButton(productId: Int) {
        // Every entry with this id is flipped, so duplicate entries each flip on their own.
        val product = cart.filter { it.id == productId }
        product.forEach { it.isWished = !it.isWished }
        recyclerAdapter.notifyDataSetChanged()
    }

    // Applies the new wish state to matching cart items, then asks the presenter to update the wish list
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishClickedEventReceived(event: WishButtonClickedEvent) {
        Timber.d("onWishClickedEventReceived")
        val product = event.product
        // The event carries the state before the click, so the target state is its inverse.
        val isAdd = !product.isWished

        val cartProduct = cart.filter { it.id == product.id }
        cartProduct.forEach { it.isWished = isAdd }
        recyclerAdapter.notifyDataSetChanged()

        if (isAdd)
            presenter.requestAddToWishList(product.id)
        else
            presenter.requestRemoveFromWishList(product.id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCartSubProductRemovedEventReceived(event: CartComponentRemovedEvent) {
        // Throws NullPointerException if the event lacks a component or product; update() runs
        // only after a successful removal.
        val subProduct = event.component!!
        menuController.productCartManager.removeComponent(event.product!!, subProduct)
        update()
    }

    /**
     * Default bottom spacing after items; subclasses may override it with another dimension
     * resource.
     */
    @DimenRes
    protected open fun getBottomPaddingRes(): Int = R.dimen.cart_recycler_item_bottom_space

    companion object {
        val TAG: String = BaseCartFragment::class.java.simpleName
    }

}
