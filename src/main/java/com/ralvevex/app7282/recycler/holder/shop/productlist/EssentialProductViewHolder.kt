/*
 * Binds a product card in a list. `bind` first synchronizes the product with the cart manager. It
 * then fills the name, wish icon, prices, out-of-stock label and photo, and calls the base `bind`
 * last so the discount badge is set. A tap on the root opens product details for the bound id. The
 * wish icon sits at the end of the price view, and a tap on that view posts a
 * `WishButtonClickedEvent` with the bound model on the default EventBus. Before posting,
 * `preventMultipleClick` is called on the tapped view.
 */
package com.ralvevex.app7282.recycler.holder.shop.productlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app7282.model.shop.productdetails.product.productPicture
import com.ralvevex.app7282.recycler.util.getValidCurrency
import com.ralvevex.app7282.recycler.util.showListProductPrices
import com.ralvevex.app7282.util.preventMultipleClick
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import com.ralvevex.app7282.util.extension.android.setVisible

import org.greenrobot.eventbus.EventBus

class EssentialProductViewHolder(itemView: View, menuController: MenuController) : BaseProductListViewHolder(itemView, menuController) {
    private val productName: TextView  = itemView.findViewById(R.id.productName)
    private val productPrice: TextView = itemView.findViewById(R.id.productPrice)
    private val startFromLabel: TextView = itemView.findViewById(R.id.startFromLabel)
    private val oldPrice: TextView = itemView.findViewById(R.id.oldPrice)
    private val outOfStock: TextView = itemView.findViewById(R.id.outOfStock)
    private val productPhoto: ImageView = itemView.findViewById(R.id.productPhoto)

    /**
     * Assigned in bind and read by both click handlers, so a tap before the first bind would find
     * it uninitialized.
     */
    private lateinit var model: ProductModel

    /**
     * Only the pressed icon is passed to colorizeDrawable with the brand color in bind; the plain
     * icon is used as loaded.
     */
    private val wishPressedDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_wishlist_pressed)
    private var wishDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_wishlist)

    init {
        itemView.findViewById<View>(R.id.productRoot).setOnClickListener({ v -> onProductClicked() })
        // The price view doubles as the wish button, matching the icon bind places at its end.
        itemView.findViewById<View>(R.id.productPrice).setOnClickListener({ v -> onWishListClicked(v) })
    }

    @CallSuper
    override fun bind(model: ProductModel) = with(itemView) {
        // Called before any model field is read for display.
        menuController.productCartManager.synchronizeProductWithCart(model)
        this@EssentialProductViewHolder.model = model
        productName.text = model.name
        colorizeDrawable(wishPressedDrawable!!, menuController.brandColor)
        val wishDrawableObj= if (model.isWished) wishPressedDrawable else wishDrawable
        // The relative variant puts the icon at the end side, which is the right in left-to-right
        // layouts.
        productPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null, wishDrawableObj, null)
        val currency = getValidCurrency(menuController)
        val isPricesHidden =  menuController.appConfigStorage.appSettings.isPricesHidden
        // The start-from label is handed to the shared price helper together with the current and
        // old price views.
        showListProductPrices(isPricesHidden, model, currency, startFromLabel, productPrice, oldPrice)
        outOfStock.setVisible(model.isOutOfStock())
        menuController.imageDownloader.downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(
                model.productPicture(), R.drawable.ic_blueberry_placeholder, productPhoto)
        // Runs last, so the base discount badge logic acts on the same model.
        super.bind(model)
    }

    private fun onProductClicked() {
        val navigationController = menuController.navigationController
        navigationController.goProductDetails(model.id)
    }

    private fun onWishListClicked(v: View) {
        v.preventMultipleClick()
        val bus = EventBus.getDefault()
        bus.post(WishButtonClickedEvent(model))
    }
}
