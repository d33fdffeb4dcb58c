/*
 * Forwards product list and wishlist requests to the shop repository, running them in the
 * presenter's coroutine context, and routes each result or error back to the view. The repository
 * comes from the menu controller given at construction.
 */
package com.ralvevex.app7282.fragment.shop.productlist

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.shop.ProductIdModel
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel

import timber.log.Timber

class ProductListPresenter(private val view: ProductListContract.View, menuController: MenuController)
    : ProductListContract.Presenter() {

    private val shopRepository = menuController.shopRepository

    /**
     * The isPagination flag only decides which view callback gets the page, and lastItemId goes to
     * the repository unchanged.
     */
    override fun requestProductsListByCategory(categoryId: Int, lastItemId: Int?, isPagination: Boolean) {
        Timber.d("requestProductsListByCategory $categoryId")
        shopRepository.getShopCategoryProducts(categoryId, lastItemId,
                coroutineContext,
                {
                    if (isPagination) {
                        view.onGetPaginationProducts(it)
                    } else {
                        view.onProductsReceived(it)
                    }
                },
                { code, msg -> view.onErrorReceived(code, msg) })
    }

    override fun requestAddToWishList(product: ProductModel) {
        val body = ProductIdModel(product.id)
        // Success needs no view update. On failure the error is shown and the wishlist button is
        // toggled for the same product.
        shopRepository.addProductToWishlist(body,
                coroutineContext,
                {},
                { code, msg ->
                    with(view) {
                        onErrorReceived(code, msg)
                        toggleWishListButton(product)
                    }
                }
        )
    }

    override fun requestRemoveFromWishList(product: ProductModel) {
        // Uses the same error handling as adding: report the error, then toggle the button.
        shopRepository.deleteProductFromWishlist(product.id,
                coroutineContext,
                {},
                { code, msg ->
                    with(view) {
                        onErrorReceived(code, msg)
                        toggleWishListButton(product)
                    }
                }
        )
    }
}
