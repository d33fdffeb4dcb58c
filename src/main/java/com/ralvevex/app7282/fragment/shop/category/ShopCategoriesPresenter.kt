/*
 * Presenter that forwards shop category requests to the repository held by the menu controller,
 * passing the presenter's coroutine context so results go straight back to the view's callbacks.
 */
package com.ralvevex.app7282.fragment.shop.category

import com.ralvevex.app7282.activity.menu.MenuController
import timber.log.Timber

class ShopCategoriesPresenter(private val view: ShopCategoriesContract.View, menuController: MenuController) : ShopCategoriesContract.Presenter() {

    private val shopRepository = menuController.shopRepository

    override fun requestShopCategories(parentId: Int?) {
        Timber.d("requestShopCategories")
        // Success and failure are routed to separate view methods, so the view handles both
        // outcomes itself.
        shopRepository.getShopCategories(
            parentId,
            coroutineContext,
            view::onShopCategoriesRequestSuccess,
            view::onShopCategoriesRequestError
        )
    }

}
