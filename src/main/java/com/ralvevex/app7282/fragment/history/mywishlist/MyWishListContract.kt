/*
 * Defines the two sides of the wish-list screen: the view receives page results, removals and
 * errors, while the presenter takes delete and page requests. The isPagination flag tells whether
 * a page is appended after the loaded ones or starts over.
 */
package com.ralvevex.app7282.fragment.history.mywishlist

import androidx.annotation.StringRes
import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.fragment.BasePaginationListView
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.history.WishModel

interface MyWishListContract {

    interface View : BasePaginationListView {
        fun onProductRemovedFromWishList(model: WishModel)
        fun onWishListPaginationInfoRequestSuccess(response: PaginationResponse<WishModel>, isPagination: Boolean)
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestDeleteFromWishList(model: WishModel)
        abstract fun requestWishesPaginationInfo(isPagination: Boolean)
    }
}
