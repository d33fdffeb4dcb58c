/*
 * Booking confirmation screen in the Blueberry style. It reuses the base confirmation fragment's
 * flow and overrides its hooks to choose a layout, tint the toolbar, buttons and icons with the
 * menu controller's brand color, and show a total price label. The presenter supplies the
 * formatted total. The label is recomputed after both fillViews and updateServices, so it follows
 * service changes.
 */
package com.ralvevex.app7282.fragment.booking.confirm

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.ralvevex.app7282.R
import com.ralvevex.app7282.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app7282.fragment.booking.confirm.paymentpanel.BlueberryPaymentPanelFragment
import com.ralvevex.app7282.model.booking.CalendarItem
import com.ralvevex.app7282.util.colorizeButtons
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7282.util.extension.isEmptyOrNullCollection
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import com.ralvevex.app7282.util.extension.android.isVisible
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app7282.view.coupon.BlueberryCouponView

import timber.log.Timber

class BlueberryBookingConfirmFragment : BaseBookingConfirmFragment() {

    companion object {
        val TAG = BlueberryBookingConfirmFragment::class.java.simpleName

        /**
         * Whatever reads these arguments back must use the same EXTRA_CALENDAR_ITEM and
         * EXTRA_SELECTED_STAFF_ID keys, so renaming them here alone would break the screen.
         */
        fun newInstance(calendarItem: CalendarItem, selectedStaffId: Int): BlueberryBookingConfirmFragment {
            return BlueberryBookingConfirmFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("EXTRA_CALENDAR_ITEM", calendarItem)
                    putInt("EXTRA_SELECTED_STAFF_ID", selectedStaffId)
                }
            }
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_booking_confirm_blueberry

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // This runs after super, inside onViewCreated, where the fragment's view is already
        // attached, so the non-null assertion on view holds.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, this.view!!.findViewById<View>(R.id.statusBar))
    }

    override fun initViews(calendarItem: CalendarItem) {
        super.initViews(calendarItem)
        val brandColor = menuController.brandColor
        colorizeButtons(brandColor, confirmBtn)
        // The total-time icon is tinted a fixed dark grey, not the brand color. The coupon view is
        // cast to BlueberryCouponView, so this layout must supply that view type or a
        // ClassCastException is thrown.
        view!!.findViewById<ImageView>(R.id.ivTotalTimePriceIcon).drawable
                .colorizeDrawable(ContextCompat.getColor(context!!, R.color.text_dark_blue_grey))
        (couponView as BlueberryCouponView).setApplyCouponButtonColor(brandColor)
    }

    override fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        super.fillViews(calendarItem, selectedStaffId)
        updateTotalPriceView()
    }

    /**
     * The chosen button gets a brand-color fill with white text, and the other gets a brand-color
     * border with dark grey text. selectCreditCardButton mirrors this exactly, so the two must
     * change together.
     */
    override fun selectCashButton() {
        val brandColor = menuController.brandColor
        colorizeButtons(brandColor, cashBtn)
        cashBtn.setTextColor(Color.WHITE)

        creditCardBtn.background = blueberryBorderedButtonBg(creditCardBtn.resources, brandColor)
        creditCardBtn.setTextColor(ContextCompat.getColor(creditCardBtn.context, R.color.text_dark_blue_grey))
    }

    override fun selectCreditCardButton() {
        val brandColor = menuController.brandColor
        colorizeButtons(brandColor, creditCardBtn)
        creditCardBtn.setTextColor(Color.WHITE)

        cashBtn.background = blueberryBorderedButtonBg(cashBtn.resources, brandColor)
        cashBtn.setTextColor(ContextCompat.getColor(cashBtn.context, R.color.text_dark_blue_grey))
    }

    override fun updateServices(calendarItem: CalendarItem) {
        super.updateServices(calendarItem)
        updateTotalPriceView()
    }

    /**
     * The total is shown only when the app config lists at least one currency; a null or empty
     * list hides it. The presenter is asked for the text only when the label is visible.
     */
    private fun updateTotalPriceView() {
        with(totalPriceTv) {
            setVisible(!menuController.appConfigStorage.availableCurrencies.isEmptyOrNullCollection())
            if (isVisible()) {
                text = presenter.getBlueberryTotalPrice()
            }
        }
    }

    override fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment {
        return BlueberryPaymentPanelFragment.newInstance(totalPrice, deposit)
    }
}
