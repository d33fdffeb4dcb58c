/*
 * Binds a wish-list row: the product image through the menu controller's image downloader, the
 * product name, and the lowest price. A tap on the product container opens product details for the
 * bound product id. bind hands the work to initContent, which subclasses override, calling super
 * first, to set up their own controls. wishModel is stored there and read by every click listener.
 */
package com.ralvevex.app7282.recycler.holder.history.wish

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.component.network.ImageDownloader
import com.ralvevex.app7282.model.history.WishModel
import com.ralvevex.app7282.model.shop.productdetails.product.productPicture

open class BaseMyWishListViewHolder(root: View, private val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    private val imageView: ImageView = root.findViewById(R.id.product_image)
    private val titleView: TextView = root.findViewById(R.id.product_title)
    private val priceView: TextView = root.findViewById(R.id.product_price)
    private val productContainer: ConstraintLayout = root.findViewById(R.id.product_container)

    /**
     * Set in initContent; the listeners here and in subclasses read it, so a tap before binding
     * would throw.
     */
    protected lateinit var wishModel: WishModel

    init {
        productContainer.setOnClickListener {
            menuController.navigationController.goProductDetails(wishModel.productId)
        }
    }

    fun bind(model: WishModel) {
        initContent(model)
    }

    @CallSuper
    protected open fun initContent(model: WishModel) {
        wishModel = model
        menuController.imageDownloader.downloadArtyGeekImage(imageView,
                model.productPicture(), R.drawable.product_default)
        titleView.text = model.name
        initPriceView(model)
    }

    // Shows the lowest price with the currency code, unless prices are hidden
    private fun initPriceView(wishModel: WishModel) {
        val currency = menuController.currency
        // If prices are hidden, the currency is null, or the list is empty, priceView is
        // cleared.
        if (!menuController.appConfigStorage.appSettings.isPricesHidden && currency != null
                && wishModel.prices.isNotEmpty()) {
            // minBy returns null only on an empty list, which the check above excludes, so the !!
            // holds. Example: prices 12 and 9 with currency code USD give "9USD", with no space.
            priceView.text = with(wishModel.prices.minBy { it.value }!!) {
                "$value${currency.code}"
            }
        } else {
            // Cleared explicitly so a recycled holder does not keep the previous row's price.
            priceView.text = ""
        }
    }
}
