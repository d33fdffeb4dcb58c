/*
 * Drives the booking confirmation screen. Button callbacks record the payment type and provider.
 * On confirm, cash sends the booking request at once, while card first shows a payment panel with
 * the total and deposit, whose own confirm sends the request. The request pairs each service in
 * `calendarItem` with a staff and time by index and goes through `BookingRepository`, with the
 * results returned to view callbacks. Applying a coupon replaces `calendarItem` with a copy whose
 * services carry discounts, and `completeBooking` either opens web payment or finishes the
 * booking.
 */
package com.ralvevex.app7282.fragment.booking.confirm

import android.app.Activity
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.activity.menu.PaymentCompletionHelper
import com.ralvevex.app7282.component.network.repository.BookingRepository
import com.ralvevex.app7282.model.booking.AppointmentType
import com.ralvevex.app7282.model.booking.CalendarItem
import com.ralvevex.app7282.model.booking.bookingservice.BookingService
import com.ralvevex.app7282.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app7282.model.booking.payment.BookingPaymentInfo
import com.ralvevex.app7282.model.booking.payment.PaymentType
import com.ralvevex.app7282.model.booking.requestmodel.BookingConfirmModel
import com.ralvevex.app7282.model.booking.requestmodel.BookingConfirmRequestModel
import com.ralvevex.app7282.model.shop.coupon.CouponModel
import com.ralvevex.app7282.model.shop.coupon.Discount
import com.ralvevex.app7282.model.shop.purchase.PaymentProviderType
import com.ralvevex.app7282.model.shop.purchase.PurchaseResponse
import com.ralvevex.app7282.util.formatPrice
import com.ralvevex.app7282.util.getBookingServiceDuration
import com.ralvevex.app7282.util.extension.currentCurrency
import timber.log.Timber

class BookingConfirmPresenter(
    private val view: BookingConfirmContract.View,
    private val menuController: MenuController,
    private var calendarItem: CalendarItem,
    private val selectedStaffId: Int
) : BookingConfirmContract.Presenter() {
    companion object {
        private const val DEFAULT_PRICE_VALUE = 0.0
        /**
         * Sentinel compared with `selectedStaffId` in `confirmBooking` to detect that no staff was
         * explicitly chosen.
         */
        private const val NO_SELECTED_STAFF_ID = -1
    }

    private val bookingRepository: BookingRepository = menuController.bookingRepository

    /**
     * Set only by the cash or card button callbacks. `onConfirmButtonClicked` reads it, so calling
     * that first throws `UninitializedPropertyAccessException`.
     */
    private lateinit var paymentType: PaymentType
    /**
     * A negative value means no provider is chosen. The card path rejects it, but the cash path
     * passes it into `BookingPaymentInfo` unchanged.
     */
    private var paymentProvider = -1

    override fun onCashButtonClicked() {
        paymentType = PaymentType.CASH
    }

    override fun onCreditCardButtonClicked() {
        paymentType = PaymentType.CREDIT_CARD
    }

    override fun onPaymentTypeClicked(paymentProvider: Int) {
        this.paymentProvider = paymentProvider
    }

    override fun onConfirmButtonClicked(comment: String, couponCode: String) {
        when (paymentType) {
            PaymentType.CASH -> {
                view.showConfirmButtonProgress()
                // Cash always books with `isFull` true, and an empty coupon text is sent as null.
                confirmBooking(comment,
                    if (couponCode.isEmpty()) null else couponCode,
                    true)
            }
            PaymentType.CREDIT_CARD -> {
                if (paymentProvider < 0) {
                    view.showPaymentProviderError()
                } else {
                    // No request is sent here. The panel's confirm returns through
                    // `onPanelConfirmButtonClicked`, carrying the user's `isFull` choice.
                    view.showPaymentPanel(calculateTotalPrice(),
                        calculateDeposit())
                }
            }
        }
    }

    override fun onPanelConfirmButtonClicked(comment: String, coupon: String, isFull: Boolean) {
        view.showConfirmButtonProgress()
        confirmBooking(comment, if (coupon.isEmpty()) null else coupon, isFull)
    }

    private fun confirmBooking(comment: String, coupon: String?, isFull: Boolean) {
        Timber.d("confirmBooking")
        // Only the first service decides the appointment type, and `first()` throws when
        // `services` is empty.
        val appointmentType = if (calendarItem.services.first().isGroupAppointment) {
            AppointmentType.Group
        } else {
            AppointmentType.Individual
        }

        val currencyId = menuController.currency.id
        val bookingPaymentInfo = BookingPaymentInfo(paymentType, currencyId, isFull, paymentProvider)
        // Staff is left unset when none was chosen and only one is available
        val confirmList = calendarItem.services.mapIndexed { index, service ->
            BookingConfirmModel(service.id,
                if (selectedStaffId == NO_SELECTED_STAFF_ID &&
                    calendarItem.staffs.size == 1) null else calendarItem.staffs[index].id,
                calendarItem.times[index])
        }

        // `confirmList` reads `staffs[index]` and `times[index]` for each service, so both lists
        // must be at least as long as `services`. For example, with two services and two staffs,
        // service 1 gets `staffs[1]`. With no chosen staff and a single staff, every entry carries
        // a null staff.
        val request = BookingConfirmRequestModel(
            appointmentType,
            comment,
            coupon,
            bookingPaymentInfo,
            confirmList
        )

        // Success and error go straight to the view's callbacks. `coroutineContext` comes from the
        // base Presenter.
        bookingRepository.confirmBooking(request,
            coroutineContext,
            view::onRequestBookingConfirmSuccess,
            view::onRequestBookingConfirmError)
    }

    override fun applyBookingCoupon(couponText: String) {
        // All service ids are sent. Only services whose ids come back in the coupon's
        // `applicantIds` receive discounts.
        val servicesIds = calendarItem.services.map { it.id }
        bookingRepository.applyBookingCoupon(couponText,
            servicesIds,
            coroutineContext,
            {
                view.onRequestApplyCouponSuccess(it)
                // The view gets the coupon result first, then `findDiscountedServices` pushes the
                // recalculated services through `updateServices`.
                findDiscountedServices(it)
            },
            view::onRequestApplyCouponError)
    }

    override fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse) {
        // Returns without navigating when `redirectUrl` is null.
        val redirectUrl = response.redirectUrl ?: return
        // Every provider type currently opens the same web payment screen with the same flag.
        when (response.paymentProviderType) {
          PaymentProviderType.NONE -> {
              menuController.navigationController.goWebPayment(redirectUrl, false)
          }
          PaymentProviderType.LIQ_PAY,
          PaymentProviderType.VISA -> {
              menuController.navigationController.goWebPayment(redirectUrl, false)
          }
          PaymentProviderType.PAY_PAL,
          PaymentProviderType.CREDIT_GUARD -> {
              menuController.navigationController.goWebPayment(redirectUrl, false)
          }
        }
    }

    private fun calculateTotalPrice(): Double {
        // Services without prices are skipped. Each remaining service adds its final price in the
        // current currency, or 0.0 if it has none. For example, one service priced 100 in that
        // currency plus one priced only in another currency gives 100.
        return calendarItem.services.filter { it.prices.isNotEmpty() }.sumByDouble {
            val price = it.calculateFinalPrices()
                    .find { it.currencyId == menuController.currentCurrency().id }
            price?.value ?: DEFAULT_PRICE_VALUE
        }
    }

    private fun calculateDeposit(): Double {
        // Deposits are summed the same way as prices, reading `deposits` directly in the current
        // currency.
        return calendarItem.services.filter { it.deposits.isNotEmpty() }.sumByDouble {
            val deposit = it.deposits.find {
                it.currencyId == menuController.currentCurrency().id
            }
            deposit?.value ?: DEFAULT_PRICE_VALUE
        }
    }

    private fun findDiscountedServices(couponModel: CouponModel) {
        val discountedServices = calendarItem.services.map {
            tryApplyServiceDiscount(it, couponModel)
        }
        // Replacing `calendarItem` makes later totals and confirm requests use the discounted
        // services.
        calendarItem = calendarItem.copy(services = discountedServices)
        view.updateServices(calendarItem)
    }

    // Percent discount takes precedence over fixed per-currency discounts
    private fun tryApplyServiceDiscount(bookingService: BookingService, couponModel: CouponModel): BookingService {
        // Services not listed in `applicantIds` are returned without changes.
        if (couponModel.applicantIds.contains(bookingService.id)) {
            // When `percentDiscountAmount` is present, the percent calculation is used. Otherwise
            // the coupon's fixed per-currency discounts apply.
            bookingService.couponDiscounts = couponModel.percentDiscountAmount?.toInt()?.let {
                calculateDiscountByPercent(bookingService, couponModel) ?:
                calculateDiscountByPriceValue(bookingService, couponModel)
            } ?: calculateDiscountByPriceValue(bookingService, couponModel)
        }

        return bookingService
    }

    private fun calculateDiscountByPercent(bookingService: BookingService, couponModel: CouponModel): List<Discount> {
        return bookingService.prices.map {
            // The percent is truncated to an Int before use. For example, a price of 250 with 15.7
            // percent gives 250 / 100 * 15 = 37.5.
            Discount(it.currencyId, it.value / 100 * (couponModel.percentDiscountAmount?.toInt() ?: 0))
        }
    }

    private fun calculateDiscountByPriceValue(bookingService: BookingService, couponModel: CouponModel): List<Discount> {
        // `first` throws `NoSuchElementException` if the coupon lacks a discount for any currency
        // the service is priced in. The coupon value is copied without being compared to the
        // price.
        return bookingService.prices.map { servicePrice ->
            couponModel.discounts.first { it.currencyId == servicePrice.currencyId }
                    .let { Discount(servicePrice.currencyId, it.value) }
        }
    }

    override fun getBlueberryTotalPrice(): String {
        val price = calculateTotalPrice()
        // Durations of all services are summed and then formatted by `getBookingServiceDuration`.
        val duration = calendarItem.services.sumBy(BookingService::duration)

        // Produces a "duration / price" string, using the same total as `getSubstanceTotalPrice`.
        return getBookingServiceDuration(menuController.activity, duration) +
                " / " +
                formatPrice(menuController.currentCurrency(), price)
    }

    override fun getSubstanceTotalPrice(): String {
        return formatPrice(menuController.currentCurrency(), calculateTotalPrice())
    }

    override fun completeBooking(purchaseResponse: PurchaseResponse?) {
        // A non-empty redirect URL or parameters starts payment. A null response, or one with both
        // empty, counts as a completed booking.
        if (purchaseResponse != null &&
                (!purchaseResponse.redirectUrl.isNullOrEmpty() ||
                !purchaseResponse.parameters.isNullOrEmpty())) {
            runPayment(menuController.activity,
                    menuController,
                    purchaseResponse)
        } else {
            PaymentCompletionHelper.onBookingCompleted(menuController)
        }
    }
}
