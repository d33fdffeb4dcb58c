/*
 * Presenter that forwards product-detail requests to the shop repository from the menu controller
 * and passes the results back to the view. Each network call gets the presenter's coroutineContext
 * plus a success callback and an error callback. Every error callback shows a toast. The wish-list
 * add and remove calls do nothing on success. On failure they also toggle the wish-list button.
 */
package com.ralvevex.app7282.fragment.shop.productdetails.base

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.component.network.repository.ShopRepository
import com.ralvevex.app7282.model.shop.ProductIdModel
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.util.optionpicker.getDimensionsModels
import timber.log.Timber

class BaseProductDetailsPresenter(private val view: BaseProductDetailsContract.View,
                                  menuController: MenuController) : BaseProductDetailsContract.Presenter() {

    private val requestManager: ShopRepository = menuController.shopRepository

    override fun getDimensions(productModel: ProductModel) {
        // Builds the models locally from the product, passing an empty second list. The result
        // goes straight to the view with no network call and no error path.
        val dimensions = getDimensionsModels(productModel, listOf())

        view.onGetDimensionsSuccess(dimensions)
    }

    override fun requestProductInfo(productId: Int) {
        Timber.d("requestProductInfo")
        // The product is handed to the view unchanged; errors carry an optional id and an optional
        // message.
        requestManager.getProductInfo(productId,
                coroutineContext,
                { product ->
                    view.onProductInfoReceived(product)
                },
                { errorId, errorMsg ->
                    view.showErrorToast(errorId, errorMsg)
                })
    }

    override fun requestAddToWishList(productId: Int) {
        // The add call takes the id wrapped in a model, while the remove call below takes the raw
        // id.
        val model = ProductIdModel(productId)
        requestManager.addProductToWishlist(model,
                coroutineContext,
                {
                },
                { errorId, errorMsg ->
                    view.showErrorToast(errorId, errorMsg)
                    // The toggle happens only here, so a failed request flips the button a second
                    // time.
                    view.toggleWishListButton()
                })
    }

    override fun requestRemoveFromWishList(productId: Int) {
        requestManager.deleteProductFromWishlist(productId,
                coroutineContext,
                {
                },
                { errorId, errorMsg ->
                    view.showErrorToast(errorId, errorMsg)
                    view.toggleWishListButton()
                })
    }
}
