/*
 * Defines both sides of the booking confirmation screen. The Presenter receives user actions such
 * as confirming, choosing cash or card, applying a coupon and tapping the payment panel. It
 * reports results back through the View's success and error callbacks. View also extends the
 * drawer, coupon-button and payment-panel listener interfaces, so one implementing fragment
 * handles all of those events.
 */
package com.ralvevex.app7282.fragment.booking.confirm

import android.app.Activity

import androidx.annotation.StringRes

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.model.booking.BookingConfirmResponse
import com.ralvevex.app7282.model.booking.CalendarItem
import com.ralvevex.app7282.model.shop.coupon.CouponModel
import com.ralvevex.app7282.model.shop.purchase.PurchaseResponse
import com.ralvevex.app7282.view.coupon.BaseCouponView

interface BookingConfirmContract {

    interface View : OnDrawerOptionEnabled, BaseCouponView.OnButtonsClickListener, BasePaymentPanelFragment.OnConfirmButtonClickListener {

        fun updateServices(calendarItem: CalendarItem)

        fun showConfirmButtonProgress()

        fun onRequestBookingConfirmSuccess(response: BookingConfirmResponse)

        /**
         * Errors arrive either as a string resource id or as a raw message, and both are nullable,
         * so implementations must cope with either one, or both, being absent.
         */
        fun onRequestBookingConfirmError(@StringRes errorId: Int?, errorMsg: String?)

        fun onRequestApplyCouponSuccess(couponModel: CouponModel)

        fun onRequestApplyCouponError(@StringRes errorId: Int?, errorMsg: String?)

        fun showPaymentPanel(totalPrice: Double, deposit: Double)

        fun showPaymentProviderError()
    }

    abstract class Presenter : BasePresenter() {

        abstract fun onConfirmButtonClicked(comment: String, couponCode: String)

        abstract fun onCashButtonClicked()

        abstract fun onCreditCardButtonClicked()

        abstract fun applyBookingCoupon(couponText: String)

        abstract fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse)

        abstract fun getSubstanceTotalPrice(): String

        /**
         * There are two formatted total variants; BlueberryBookingConfirmFragment displays this
         * one.
         */
        abstract fun getBlueberryTotalPrice(): String

        abstract fun onPanelConfirmButtonClicked(comment: String, coupon: String, isFull: Boolean)

        /**
         * The purchase response is nullable, so implementations must handle finishing a booking
         * without one.
         */
        abstract fun completeBooking(purchaseResponse: PurchaseResponse?)

        abstract fun onPaymentTypeClicked(paymentProvider: Int)
    }
}
