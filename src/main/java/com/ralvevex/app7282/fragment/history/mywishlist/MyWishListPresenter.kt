/*
 * Bridges the wish-list view to repositories reached through MenuController. The presenter
 * remembers the id of the last wish loaded so the next page starts after it. Results and errors go
 * back to the view, and page requests also call hideLoading.
 */
package com.ralvevex.app7282.fragment.history.mywishlist

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.history.WishModel
import timber.log.Timber

class MyWishListPresenter(
    private val view: MyWishListContract.View,
    private val menuController: MenuController
) : MyWishListContract.Presenter() {

    private var lastId: Int? = null

    override fun requestDeleteFromWishList(model: WishModel) {
        Timber.d("requestDeleteFromWishList, $model")
        menuController.shopRepository.deleteProductFromWishlist(
            model.productId,
            coroutineContext,
            {
                view.onProductRemovedFromWishList(model)
            },
            view::showErrorToast
        )
    }

    override fun requestWishesPaginationInfo(isPagination: Boolean) {
        Timber.d("requestWishesPaginationInfo")
        // Only a pagination request keeps the stored id. After a page ending with wishId 8, a call
        // with true sends 8, while a call with false sends null and starts over.
        lastId = lastId.takeIf { isPagination }
        menuController.myAccountRepository.getMyWishListPaginationInfo(
            lastId,
            coroutineContext,
            {
                // An empty page leaves lastId unchanged, so the next pagination request repeats
                // the same starting id.
                if (!it.data.isNullOrEmpty()) lastId = it.data?.last()?.wishId
                view.onWishListPaginationInfoRequestSuccess(it, isPagination)
                view.hideLoading()
            },
            {
                error, description ->
                view.showErrorToast(
                    error,
                    description
                )
                view.hideLoading()
            }
        )
    }
}
