/*
 * Binds one cart row: picture, title, prices, a quantity picker and a list of picked components.
 * Quantity changes and removal go to the cart manager held by MenuController, and every cart
 * change ends with onUpdateListener so the owner can refresh. bind stores the product and then
 * calls the subclass hook onViewBind before any view is filled, so subclasses can already read
 * product there. Clicks on the photo or title open the product details screen for the bound
 * product's id.
 */
package com.ralvevex.app7282.recycler.holder.shop.cart

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.model.shop.productdetails.product.availableQuantity
import com.ralvevex.app7282.model.shop.productdetails.product.productPicture
import com.ralvevex.app7282.model.tool.ProductCartManager
import com.ralvevex.app7282.recycler.adapter.shop.cart.CartSubProductAdapter
import com.ralvevex.app7282.recycler.util.getValidCurrency
import com.ralvevex.app7282.recycler.util.showListProductPrices
import com.ralvevex.app7282.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.view.PositiveNumberPicker

abstract class BaseCartViewHolder(
    val root: View,
    protected val menuController: MenuController,
    private val onUpdateListener: () -> Unit
) : RecyclerView.ViewHolder(root) {
    private val productPhotoView: ImageView = root.findViewById(R.id.cart_product_photo)
    private val titleView: TextView = root.findViewById(R.id.cart_product_title)
    private val priceView: TextView = root.findViewById(R.id.cart_product_price)
    private val oldPriceView: TextView = root.findViewById(R.id.cart_product_old_price)
    private val subProductsRecycler: RecyclerView = root.findViewById(R.id.sub_products_recycler)
    private val cartIngredientsTitle: TextView = root.findViewById(R.id.cart_ingredients_title)
    private val placeholder: View = root.findViewById(R.id.placeholder)

    protected val counterHorizontalView: PositiveNumberPicker = root.findViewById(R.id.counter_view)

    /**
     * Captured once at construction and used only for removal; counter changes read
     * menuController.productCartManager again on each change.
     */
    private var productCartManager: ProductCartManager = menuController.productCartManager

    /**
     * lateinit, so reading it before the first bind throws; later binds overwrite it when the
     * holder is recycled.
     */
    protected lateinit var product: ProductModel

    init {
        // Listeners are set once per holder and read product when clicked, so they always act on
        // the model bound last.
        initClickListener()
    }

    fun bind(model: ProductModel) {
        product = model
        onViewBind()

        takeIfNotNullNorEmpty(model.productPicture())
        menuController.imageDownloader.downloadArtyGeekImage(productPhotoView, model.productPicture())

        // The placeholder shows only when the product has no picture address; a non-empty picture
        // hides it again on a recycled row.
        placeholder.setVisible(model.productPicture().isNullOrEmpty())

        counterHorizontalView.apply {
            // The picker's upper bound is the available stock, and overflowMessage carries the
            // out-of-stock text for that picker.
            maxNumber = model.availableQuantity
            overflowMessage = context.getString(R.string.PRODUCT_IS_OUT_OF_STOCK)
            // The picker reports a direction, -1 or 1; any other value leaves the cart unchanged
            // but still fires onUpdateListener.
            onCounterChange = {
                val manager = menuController.productCartManager
                when (it) {
                    DECREMENTED -> manager.decrementProductQuantity(product)
                    INCREMENTED -> manager.incrementProductQuantity(product)
                }

                onUpdateListener()
            }
            // Starts at the quantity already in the cart, e.g. 3 for a product added three times.
            counter = model.quantityInCart
        }

        titleView.text = model.name

        setupProductPrice()
        fillSubProductsList()
    }

    protected abstract fun onViewBind()

    private fun initClickListener() {
        productPhotoView.setOnClickListener { onProductClicked() }
        titleView.setOnClickListener { onProductClicked() }
    }

    private fun fillSubProductsList() {
        val components = product.pickedComponents
        // An empty components list hides both the list and its heading; visibility is set on every
        // bind because holders are reused.
        val isVisibleBlock = components.isNotEmpty()
        subProductsRecycler.setVisible(isVisibleBlock)
        cartIngredientsTitle.setVisible(isVisibleBlock)
        if (isVisibleBlock) {
            subProductsRecycler.apply {
                layoutManager = LinearLayoutManager(context)
                // A new adapter is built on each bind, given this product's event builder so
                // removals from the component list refer to this product.
                val callbackBuilder = CartComponentRemovedEvent.Builder().setProduct(product)
                adapter = CartSubProductAdapter(
                    components, menuController, callbackBuilder
                )
                // A recycled holder keeps its divider from the previous bind
                if (itemDecorationCount == 0) {
                    addItemDecoration(DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL))
                }
            }
        }
    }

    private fun setupProductPrice() {
        showListProductPrices(
            false,
            product,
            getValidCurrency(menuController),
            null,
            priceView,
            oldPriceView
        )
    }

    private fun onProductClicked() {
        menuController.navigationController.goProductDetails(product.id)
    }

    /**
     * Removes the whole product regardless of its quantity, then notifies the owner.
     */
    protected fun onRemoveFromCartClicked() {
        productCartManager.removeProduct(product)
        onUpdateListener()
    }

    companion object {
        /**
         * Direction codes matched against the value passed to onCounterChange.
         */
        private const val DECREMENTED = -1
        private const val INCREMENTED = 1
    }
}
