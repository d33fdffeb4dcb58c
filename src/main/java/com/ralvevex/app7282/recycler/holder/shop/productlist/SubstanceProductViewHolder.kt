/*
 * Binds a product card with a separate like button. Unlike the essential card, it looks up every
 * view with `findViewById` on each bind instead of keeping fields. It passes no start-from label
 * to the price helper. It also paints the discount badge background in the brand color before the
 * base `bind` sets the badge's visibility and text. A tap on the root opens product details. A tap
 * on the like button posts a `WishButtonClickedEvent` with the bound model after
 * `preventMultipleClick`.
 */
package com.ralvevex.app7282.recycler.holder.shop.productlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app7282.model.shop.productdetails.product.productPicture
import com.ralvevex.app7282.recycler.util.getValidCurrency
import com.ralvevex.app7282.recycler.util.showListProductPrices
import com.ralvevex.app7282.util.preventMultipleClick
import com.ralvevex.app7282.util.extension.android.setVisible
import com.makeramen.roundedimageview.RoundedImageView

import org.greenrobot.eventbus.EventBus

class SubstanceProductViewHolder(itemView: View, menuController: MenuController) : BaseProductListViewHolder(itemView, menuController) {
    /**
     * Assigned in bind and read by the click handlers, so taps before the first bind would find it
     * uninitialized.
     */
    private lateinit var model: ProductModel

    init {
        itemView.findViewById<View>(R.id.productRoot).setOnClickListener({ onProductClicked() })
        itemView.findViewById<View>(R.id.likeButton).setOnClickListener({ v -> onWishListClicked(v) })
    }

    override fun bind(model: ProductModel) = with(itemView) {
        this@SubstanceProductViewHolder.model = model
        findViewById<TextView>(R.id.productName).text = model.name
        // Chosen from isWished on every bind, so a recycled row never keeps a stale like state.
        val likeDrawable = if (model.isWished) LIKED_DRAWABLE else UNLIKED_DRAWABLE
        findViewById<ImageView>(R.id.likeButton).setImageResource(likeDrawable)
        val currency = getValidCurrency(menuController)
        val isPricesHidden = menuController.appConfigStorage.appSettings.isPricesHidden
        // Null stands for the start-from label, which this layout does not pass.
        showListProductPrices(isPricesHidden, model, currency, null,
                findViewById(R.id.productPrice), findViewById(R.id.oldPrice))
        findViewById<View>(R.id.outOfStock).setVisible(model.isOutOfStock())
        menuController.imageDownloader.downloadArtyGeekImage(findViewById<RoundedImageView>(R.id.productPhoto),
                model.productPicture(), R.drawable.ic_substance_placeholder)
        // The background is set on every bind, even when the base bind then hides the badge.
        findViewById<TextView>(R.id.discountBadgeView).setBackgroundColor(menuController.brandColor)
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

    companion object {
        /**
         * Drawable resource ids for the like button's wished and not-wished states.
         */
        private val LIKED_DRAWABLE = R.drawable.ic_wishlist_substance_pressed
        private val UNLIKED_DRAWABLE = R.drawable.ic_wishlist_substance
    }
}
