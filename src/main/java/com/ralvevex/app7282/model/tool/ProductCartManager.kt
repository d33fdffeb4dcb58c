/*
 * Keeps the shopping cart as an in-memory list of product models and shows its size on the toolbar
 * cart badge. Entries are found by equality, and add, increment and decrement change a stored
 * entry's quantityInCart and copy that count onto its picked dimension. synchronizeProductWithCart
 * works the other way and copies cart state back into a product matched by id. setCart replaces
 * the list reference and cart returns that same list, so changes made by either side are shared.
 */
package com.ralvevex.app7282.model.tool

import android.view.Menu
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.shop.productdetails.component.Component
import com.ralvevex.app7282.model.shop.productdetails.component.clearNumberOfFree
import com.ralvevex.app7282.model.shop.productdetails.component.clearNumberOfNonFree
import com.ralvevex.app7282.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.model.shop.productdetails.product.removePickedSubProduct
import com.ralvevex.app7282.model.shop.productdetails.product.updatePrices

class ProductCartManager {

    private var productModels: ArrayList<ProductModel> = ArrayList()

    @JvmOverloads
    fun updateCounter(menu: Menu,
                      menuController: MenuController,
                      onCartClickListener: View.OnClickListener? = null) {
        // If the cart icon is allowed, its action view gets a click listener and a badge;
        // otherwise the menu item is hidden.
        val singleMenuItem = menu.findItem(R.id.menu_item_cart)
        if (isShowCartIcon(menuController)) {
            val menuItemLayout = singleMenuItem.actionView as FrameLayout
            menuItemLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    onCartClickListener?.onClick(view)
                    // The optional listener runs first, and navigation to the cart follows after
                    // GO_TO_CART_DELAY milliseconds, which is 500.
                    view.postDelayed({ menuController.navigationController.goMyCart() }, GO_TO_CART_DELAY)
                }
            })
            // The badge counts distinct cart entries, not summed quantities, so two entries with
            // quantities 3 and 1 show 2.
            updateAlertIcon(
                    cart().size,
                    menuItemLayout.findViewById<TextView>(R.id.view_alert_count_textview),
                    menuItemLayout.findViewById<FrameLayout>(R.id.view_alert_red_circle))
        } else {
            singleMenuItem.isVisible = false
        }
    }

    interface OnUpdateProductListener {

        fun onProductUpdated(productModel: ProductModel)
    }

    /**
     * All three must hold: the shop is available, prices are not hidden, and the shop is not shown
     * as a catalog.
     */
    private fun isShowCartIcon(menuController: MenuController): Boolean {
        with(menuController) {
            return menuConfigStorage.menuConfig.isShopAvailable
                    && !appConfigStorage.appSettings.isPricesHidden
                    && !appConfigStorage.appSettings.isShopAsCatalog
        }
    }

    fun addProduct(productModel: ProductModel) {
        addOrUpdateProductInCart(productModel)
    }

    fun removeProduct(productModel: ProductModel) {
        productModels.remove(productModel)
    }

    private fun addOrUpdateProductInCart(productModel: ProductModel) {
        val foundModel = find(productModel)
        if (foundModel != null) {
            // The new count is the passed-in model's quantityInCart plus one, so passing a model
            // whose count is 2 stores 3 on the found entry, whatever that entry held before.
            foundModel.quantityInCart = productModel.quantityInCart + 1
            changeDimensionQuantity(foundModel)
            foundModel.updatePrices(productModel)
        } else {
            // A new entry is the passed object itself, not a copy, and it starts at quantity 1.
            productModel.quantityInCart = 1
            productModels.add(productModel)
        }
    }

    fun removeComponent(product: ProductModel, component: Component) {
        val foundModel = find(product)
        if (foundModel != null) {
            // Both counts on the component are cleared before it is removed from the picked
            // sub-products; nothing happens if the product or the component is not in the cart.
            findComponent(foundModel, component)?.also {
                it.clearNumberOfNonFree()
                it.clearNumberOfFree()
                foundModel.removePickedSubProduct(it)
            }
        }
    }

    fun clear() {
        productModels.clear()
    }

    private fun updateAlertIcon(alertCount: Int, countTextView: TextView, redCircle: FrameLayout) {
        countTextView.text = alertCount.toString()
        redCircle.visibility = if (alertCount > 0) View.VISIBLE else View.GONE
    }

    fun synchronizeProductWithCart(productToSynchronize: ProductModel) {
        if (productToSynchronize.hasAnyDimension) {
            // A null dimension list is swapped for an empty one, so no dimension is replaced.
            tryToSynchronize(productToSynchronize, productToSynchronize.dimensions ?: ArrayList())
        } else {
            tryToSynchronize(productToSynchronize)
        }
    }

    private fun tryToSynchronize(productToSynchronize: ProductModel, productToSynchronizeDimensions: ArrayList<Dimension>) {
        for (product in productModels) {
            // Matching here is by id, not by the equality that find uses, so every cart entry with
            // this id is applied in turn.
            if (product.id == productToSynchronize.id) {
                synchronizeWithCart(productToSynchronizeDimensions, product.pickedDimension)
            }
        }
    }

    private fun tryToSynchronize(productToSynchronize: ProductModel) {
        for (product in productModels) {
            if (product.id == productToSynchronize.id) {
                // If several entries share the id, the last one's quantity wins.
                productToSynchronize.quantityInCart = product.quantityInCart
            }
        }
    }

    private fun synchronizeWithCart(productToSynchronizeDimensions: MutableList<Dimension>,
                                    selectedDimension: Dimension?) {
        if (selectedDimension != null) {
            // The cart entry's picked dimension object replaces the dimension with the same id in
            // the product's list and brings its quantityInCart with it; if nothing matches, the
            // list stays unchanged.
            val index = productToSynchronizeDimensions.indexOfFirst { it.id == selectedDimension.id }
            if (index != -1) {
                productToSynchronizeDimensions[index] = selectedDimension
            }
        }
    }

    private fun findComponent(product: ProductModel, component: Component): Component? {
        return product.pickedComponents.firstOrNull { it == component }
    }

    private fun find(searchModel: ProductModel): ProductModel? {
        return productModels.firstOrNull { it == searchModel }
    }

    fun incrementProductQuantity(product: ProductModel) {
        increaseQuantity(product)
    }

    fun decrementProductQuantity(product: ProductModel) {
        decreaseQuantity(product)
    }

    private fun increaseQuantity(productModel: ProductModel) {
        val product = find(productModel)
        if (product != null) {
            // After the count rises, prices are refreshed from the passed-in model.
            ++product.quantityInCart
            product.updatePrices(productModel)
            changeDimensionQuantity(product)
        } else {
            productModel.quantityInCart = 1
            // The cart stores a clone, so later edits to the caller's model do not reach the
            // entry, and the dimension count below is set on the caller's model.
            productModels.add(productModel.clone() as ProductModel)
            changeDimensionQuantity(productModel)
        }
    }

    private fun decreaseQuantity(productModel: ProductModel) {
        var product = find(productModel)
        if (product != null) {
            // At quantity 1 the entry is removed and its dimension count is reset to 0, instead of
            // the count dropping to 0; a product that is not in the cart is ignored.
            if (product.quantityInCart == 1) {
                removeProduct(product)
                product.pickedDimension?.quantityInCart = 0
            } else {
                --product.quantityInCart
                changeDimensionQuantity(product)
            }
        }
    }

    private fun changeDimensionQuantity(foundModel: ProductModel?) {
        if (foundModel != null) {
            foundModel.pickedDimension?.quantityInCart = foundModel.quantityInCart
        }
    }

    /**
     * The given list is used directly, not copied.
     */
    fun setCart(productModels: ArrayList<ProductModel>) {
        this.productModels = productModels
    }

    fun cart(): ArrayList<ProductModel> {
        return productModels
    }

    companion object {
        private const val GO_TO_CART_DELAY: Long = 500
    }
}
