/*
 * Binds an AdditionalProduct into a clickable list row that shows its picture, name and prices,
 * and opens that product's details when tapped. The views are looked up once when the holder is
 * built. bind stores the model, so the click listener set in init reads whichever product was
 * bound last. Subclasses must call super.bind first so the model and the shared views are set
 * before they add their own views.
 */
package com.ralvevex.app7282.recycler.holder.shop.productpropose

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.component.network.ImageDownloader
import com.ralvevex.app7282.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app7282.model.shop.productdetails.additionalproduct.productPicture
import com.ralvevex.app7282.recycler.util.getValidCurrency
import com.ralvevex.app7282.recycler.util.showListProductPrices

abstract class BaseProposeProductViewHolder(root: View, private val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    /**
     * If the row is tapped before the first bind, reading this lateinit field throws.
     */
    private lateinit var additionalProduct: AdditionalProduct

    private val proposedIv = root.findViewById<ImageView>(R.id.proposedIv)
    private val propositionNameTv = root.findViewById<TextView>(R.id.propositionNameTv)
    private val startFromLabelTv = root.findViewById<TextView>(R.id.startFromLabelTv)
    private val propositionPriceTv = root.findViewById<TextView>(R.id.propositionPriceTv)
    private val propositionOldPriceTv = root.findViewById<TextView>(R.id.propositionOldPriceTv)

    private val imageDownoloader: ImageDownloader = menuController.imageDownloader

    init {
        // The product is read at click time rather than captured here, so a recycled holder always
        // opens the product it currently shows.
        root.setOnClickListener { menuController.navigationController.goProductDetails(additionalProduct.productId) }
    }

    @CallSuper
    open fun bind(model: AdditionalProduct) {
        additionalProduct = model
        imageDownoloader.downloadArtyGeekImage(proposedIv, additionalProduct.productPicture(), R.drawable.image_placeholder)
        propositionNameTv.text = additionalProduct.productName

        val currency = getValidCurrency(menuController)
        // The global hide-prices setting is passed to the shared price helper together with the
        // currency, on every bind.
        val isPricesHidden = menuController.appConfigStorage.appSettings.isPricesHidden
        showListProductPrices(isPricesHidden, model, currency,
                startFromLabelTv, propositionPriceTv, propositionOldPriceTv)
    }
}
