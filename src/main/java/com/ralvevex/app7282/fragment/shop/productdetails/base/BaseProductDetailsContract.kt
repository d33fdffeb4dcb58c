/*
 * Defines what a product details screen and its presenter expect from each other. The view
 * receives product data, dimension lists, error messages and wish-list button toggles. The
 * presenter takes requests to load a product, add it to or remove it from the wish list, and build
 * its dimensions.
 */
package com.ralvevex.app7282.fragment.shop.productdetails.base

import com.ralvevex.app7282.adapter.PhotosAdapter
import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.model.shop.DimensionsModel
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.view.ItemPickerView

interface BaseProductDetailsContract {
    interface View : PhotosAdapter.OnPhotoClickedListener, OnDrawerOptionEnabled, ItemPickerView.OnDimensionItemSelected {
        fun showErrorToast(errorId: Int?, errorMsg: String?)

        fun onProductInfoReceived(product: ProductModel)

        fun onGetDimensionsSuccess(dimensionsModels: List<DimensionsModel>)

        /**
         * The shown presenter calls this only after an add or remove wish-list request fails.
         */
        fun toggleWishListButton()
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestProductInfo(productId: Int)

        abstract fun requestAddToWishList(productId: Int)

        abstract fun requestRemoveFromWishList(productId: Int)

        abstract fun getDimensions(productModel: ProductModel)
    }
}
