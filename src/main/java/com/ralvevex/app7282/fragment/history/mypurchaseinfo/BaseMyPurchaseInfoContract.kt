/*
 * Declares the purchase detail screen's callbacks for success and failure, and the presenter call
 * that loads one purchase by id.
 */
package com.ralvevex.app7282.fragment.history.mypurchaseinfo

import androidx.annotation.StringRes
import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.model.shop.purchase.purchasemodel.PurchaseModel

interface BaseMyPurchaseInfoContract {

    interface View : OnDrawerOptionEnabled {

        fun onPurchaseReceived(model: PurchaseModel)

        /**
         * Both arguments are nullable, so a caller may pass a string resource, a raw message, or
         * either one alone.
         */
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)

    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestPurchaseProduct(purchaseId: Int)

    }

}
