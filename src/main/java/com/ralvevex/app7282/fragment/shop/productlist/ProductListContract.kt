/*
 * Defines both sides of the product list screen. The view receives first pages, further pages,
 * errors and wishlist button updates, and the presenter takes category, pagination and wishlist
 * requests.
 */
package com.ralvevex.app7282.fragment.shop.productlist

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel

interface ProductListContract {

    /**
     * It is also a swipe-refresh listener, so every view implementation handles pull-to-refresh
     * itself.
     */
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onProductsReceived(products: PaginationResponse<ProductModel>)

        fun onGetPaginationProducts(products: PaginationResponse<ProductModel>)

        /**
         * Either argument may be null.
         */
        fun onErrorReceived(serverErrorId: Int?, serverErrorMsg: String?)

        fun toggleWishListButton(product: ProductModel)
    }

    abstract class Presenter : BasePresenter() {
        internal abstract fun requestProductsListByCategory(categoryId: Int, lastItemId: Int?, isPagination: Boolean)

        internal abstract fun requestAddToWishList(product: ProductModel)

        internal abstract fun requestRemoveFromWishList(product: ProductModel)
    }
}
