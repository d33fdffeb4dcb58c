/*
 * Loads purchases page by page through a cursor and deletes single purchases, reporting each
 * result back to the view. The cursor is the id of the last purchase received; for example, a page
 * ending with id 42 makes the next follow-on request pass 42.
 */
package com.ralvevex.app7282.fragment.history.mypurchaselist

import com.ralvevex.app7282.activity.menu.MenuController
import timber.log.Timber

class MyPurchaseListPresenter(
    private val view: MyPurchaseListContract.View,
    private val menuController: MenuController
) : MyPurchaseListContract.Presenter() {
    /**
     * Null requests the first page.
     */
    private var lastId: Int? = null

    override fun requestMyPurchasesPaginationInfo(isPagination: Boolean) {
        Timber.d("requestMyPurchasesPaginationInfo")
        if (!isPagination) {
            // A refresh discards the cursor so paging restarts.
            lastId = null
        }

        menuController.myAccountRepository.getMyPurchaseProductsPaginationInfo(
            lastId,
            coroutineContext,
            { response ->
                response.data?.let {
                    // A null or empty page leaves the cursor unchanged.
                    if (it.isNotEmpty()) {
                        lastId = it.last().id
                    }
                }
                view.onPurchasesPaginationInfoRequestSuccess(response, isPagination)
                // Runs after the data is delivered, on both the success and the error path.
                view.hideLoading()
            },
            { errorId, errorMsg ->
                view.showErrorToast(errorId, errorMsg)
                view.hideLoading()
            }
        )
    }

    override fun requestDeletePurchase(purchaseId: Int) {
        Timber.d("requestDeletePurchase")
        menuController.shopRepository.deletePurchase(
            purchaseId,
            coroutineContext,
            {
                // The view receives only the id that was asked for, because the success callback
                // has no parameters.
                view.onPurchaseDeleted(purchaseId)
            },
            { errorId, errorMsg ->
                view.showErrorToast(errorId, errorMsg)
            }
        )
    }
}
