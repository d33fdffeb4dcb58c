/*
 * Binds feed entries for a product. init resolves the photo, name, price and buy views and
 * registers this view as the click listener for both photo and buy button. bindModel fills the
 * price, name and first image from model.productModel and hides the buy button for deleted
 * products. Subclasses supply the placeholder and the buy-button setup. Both taps lead to product
 * details.
 */
package com.ralvevex.app7282.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.recycler.util.getValidCurrency
import com.ralvevex.app7282.recycler.util.showListProductPrices

abstract class BaseFeedProductView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedView(context, attrs, defStyleAttr), View.OnClickListener {

    private lateinit var photoView: ImageView
    private lateinit var productName: TextView
    private lateinit var productPrice: TextView
    private lateinit var buyProductButton: TextView

    public override fun init() {
        super.init()

        photoView = findViewById(R.id.photo)
        productName = findViewById(R.id.product_name)
        productPrice = findViewById(R.id.product_price)
        buyProductButton = findViewById(R.id.product_buy)
        // One listener, this view, serves both views; onClick tells them apart by id.
        buyProductButton.setOnClickListener(this)
        photoView.setOnClickListener(this)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        // Subclass setup runs on every bind, before the price and visibility are set.
        initBuyButton(buyProductButton)

        // The currency and the app's prices-hidden setting together decide what
        // showListProductPrices writes into productPrice.
        val currency = getValidCurrency(menuController)
        showListProductPrices(
            menuController.appConfigStorage.appSettings.isPricesHidden,
            model.productModel!!,
            currency,
            null,
            productPrice,
            null
        )

        with(model.productModel!!) {
            productName.text = name
            // A product with no files yields an empty name. That empty name is passed to the
            // downloader and selects FIT_CENTER below, while a name such as one from the first
            // file selects CENTER_CROP.
            val firstImageName = files.firstOrNull()?.imageName ?: ""

            menuController.imageDownloader.downloadArtyGeekImage(
                imageName = firstImageName,
                target = photoView,
                placeholderId = getPlaceholderId()
            )

            // INVISIBLE keeps the button's space in the layout, so the row keeps its size; GONE
            // would collapse it.
            buyProductButton.visibility =
                if (isDeleted) View.INVISIBLE
                else View.VISIBLE

            photoView.scaleType =
                if (firstImageName.isEmpty()) ImageView.ScaleType.FIT_CENTER
                else ImageView.ScaleType.CENTER_CROP
        }
    }

    protected abstract fun getPlaceholderId(): Int

    protected abstract fun initBuyButton(buyButton: TextView)

    override fun onClick(v: View) {
        when (v.id) {
            // Photo and buy taps share one branch; a deleted product opens nothing.
            R.id.photo, R.id.product_buy -> if (!feedModel.productModel?.isDeleted!!) {
                menuController.navigationController.goProductDetails(feedModel.productModel!!.id)
            }
        }
    }
}
