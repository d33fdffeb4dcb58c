/*
 * Declares the two sides of the purchase-history screen: the view receives a page of purchases
 * with a flag telling whether it is a follow-on page, a deleted purchase id, or an error, and the
 * presenter starts page loads and deletions.
 */
package com.ralvevex.app7282.fragment.history.mypurchaselist

import androidx.annotation.StringRes
import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.fragment.BasePaginationListView
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.shop.purchase.purchasemodel.PurchaseModel

interface MyPurchaseListContract {
    interface View : BasePaginationListView {
        fun onPurchasesPaginationInfoRequestSuccess(
            response: PaginationResponse<PurchaseModel>,
            isPagination: Boolean
        )

        fun onPurchaseDeleted(purchaseId: Int)

        /**
         * Either argument may be null; the fragment passes both unchanged to its snackbar.
         */
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestMyPurchasesPaginationInfo(isPagination: Boolean)

        abstract fun requestDeletePurchase(purchaseId: Int)
    }
}
