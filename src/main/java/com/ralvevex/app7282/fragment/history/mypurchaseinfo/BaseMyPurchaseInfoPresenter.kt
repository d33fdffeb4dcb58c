/*
 * Loads one purchase for the purchase info screen by handing its id to the account repository.
 */
package com.ralvevex.app7282.fragment.history.mypurchaseinfo

import com.ralvevex.app7282.component.network.repository.MyAccountRepository
import timber.log.Timber

class BaseMyPurchaseInfoPresenter(private val view: BaseMyPurchaseInfoContract.View,
                                  private val myAccountRepository: MyAccountRepository) : BaseMyPurchaseInfoContract.Presenter() {

    override fun requestPurchaseProduct(purchaseId: Int) {
        Timber.d("requestPurchaseProduct $purchaseId")
        // Runs in coroutineContext; the view then either receives the purchase or shows an error
        // toast.
        myAccountRepository.getMyPurchaseProduct(purchaseId,
                coroutineContext,
                view::onPurchaseReceived,
                view::showErrorToast)
    }
}
