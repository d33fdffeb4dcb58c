/*
 * Presenter for the cart screen that sends wishlist add and remove requests for a product id to
 * the shop repository taken from the menu controller. It reports only failures back to the view.
 */
package com.ralvevex.app7282.fragment.shop.mycart

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.component.network.repository.ShopRepository
import com.ralvevex.app7282.model.shop.ProductIdModel

class CartPresenter(
    private val view: CartContract.View,
    menuController: MenuController
) : CartContract.Presenter() {

    private val shopRepository = menuController.shopRepository

    override fun requestAddToWishList(productId: Int) {
        shopRepository.addProductToWishlist(
            ProductIdModel(productId),
            coroutineContext,
            {},
            { cod: Int?, err: String? ->
                view.showErrorToast(cod, err)
                // On failure, the wishlist button for the same product is toggled again after the
                // error toast. Both success callbacks are empty, so the view is not touched when a
                // request succeeds.
                view.toggleWishListButton(productId)
            })
    }

    override fun requestRemoveFromWishList(productId: Int) {
        shopRepository.deleteProductFromWishlist(
            productId,
            coroutineContext,
            {},
            { cod: Int?, err: String? ->
                view.showErrorToast(cod, err)
                view.toggleWishListButton(productId)
            })
    }
}
