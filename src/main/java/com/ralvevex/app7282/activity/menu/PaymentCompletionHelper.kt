/*
 * Finishes a purchase or a booking by returning to the home page, offering the rate dialog and
 * showing a success toast. Only a purchase also empties the product cart first.
 */
package com.ralvevex.app7282.activity.menu

import androidx.annotation.StringRes
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.toast.ToastType
import com.ralvevex.app7282.util.toast.showToast

object PaymentCompletionHelper {

    fun onPurchaseCompleted(menuController: MenuController) {
        menuController.productCartManager.clear()
        goHomeWithMessage(menuController, R.string.PURCHASE_COMPLETED)
    }

    fun onBookingCompleted(menuController: MenuController) {
        goHomeWithMessage(menuController, R.string.BOOKING_CONFIRMED)
    }

    private fun goHomeWithMessage(menuController: MenuController, @StringRes messageRes: Int) {
        // Navigation runs before the toast is shown on the activity.
        menuController.navigationController.goHomePage()
        menuController.navigationController.attemptShowRateDialog()
        menuController.activity.showToast(messageRes, ToastType.SUCCESS, 1)
    }
}
