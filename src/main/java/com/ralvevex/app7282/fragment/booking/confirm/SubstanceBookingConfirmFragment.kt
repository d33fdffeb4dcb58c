/*
 * A booking confirmation screen variant that keeps the shared confirm flow of
 * BaseBookingConfirmFragment and restyles it with the menu controller's brand gradient. It sets up
 * the substance toolbar once the view exists, gives the confirm and payment-method buttons
 * gradient backgrounds, and shows the presenter's substance total. The chosen payment method is
 * marked by swapping a filled gradient background and a stroked one between the credit card and
 * cash buttons. Instances are built through newInstance, which puts the calendar item and staff id
 * into the fragment arguments.
 */
package com.ralvevex.app7282.fragment.booking.confirm

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app7282.R
import com.ralvevex.app7282.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app7282.fragment.booking.confirm.paymentpanel.SubstancePaymentPanelFragment
import com.ralvevex.app7282.model.booking.CalendarItem
import com.ralvevex.app7282.util.initSubstanceToolbar
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.stylefactory.substanceButtonBg
import com.ralvevex.app7282.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app7282.view.coupon.SubstanceCouponView
import com.ralvevex.app7282.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceBookingConfirmFragment : BaseBookingConfirmFragment() {

    /**
     * Bound through the view delegate to R.id.substance_toolbar, which must exist in the layout
     * returned by getLayoutRes.
     */
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun getLayoutRes() = R.layout.fragment_booking_confirm_substance

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Runs after super, so the base setup is done first; the helper receives both this toolbar
        // and the base toolbar.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun initViews(calendarItem: CalendarItem) {
        super.initViews(calendarItem)
        val brandGradient = menuController.brandGradient
        // The coupon view is cast to SubstanceCouponView, so this layout must supply that type, or
        // the cast throws ClassCastException.
        confirmBtn.background = substanceButtonBg(resources, brandGradient)
        (couponView as SubstanceCouponView).setApplyCouponButtonColor(brandGradient)
    }

    override fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        super.fillViews(calendarItem, selectedStaffId)
        // Replaces whatever total the base fillViews wrote with the presenter's
        // substance-formatted total.
        totalPriceTv.text = presenter.getSubstanceTotalPrice()
    }

    /**
     * The selected button gets a filled gradient background and white text, and the other gets a
     * stroked outline and dark blue-grey text; selectCashButton is the mirror image. Inside
     * with(menuController), brandGradient resolves to the controller's property.
     */
    override fun selectCreditCardButton() = with(menuController) {
        val brandGradient = brandGradient
        creditCardBtn.background = substanceButtonBg(creditCardBtn.resources, brandGradient)
        creditCardBtn.setTextColor(Color.WHITE)
        
        cashBtn.background = substanceButtonStrokeBg(cashBtn.resources, brandGradient)
        cashBtn.setTextColor(ContextCompat.getColor(cashBtn.context!!, R.color.text_dark_blue_grey))
    }

    override fun selectCashButton() = with(menuController) {
        val brandGradient = brandGradient
        creditCardBtn.background = substanceButtonStrokeBg(creditCardBtn.resources, brandGradient)
        creditCardBtn.setTextColor(ContextCompat.getColor(creditCardBtn.context!!, R.color.text_dark_blue_grey))
        
        cashBtn.background = substanceButtonBg(cashBtn.resources, brandGradient)
        cashBtn.setTextColor(Color.WHITE)
    }

    override fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment {
        return SubstancePaymentPanelFragment.newInstance(totalPrice, deposit)
    }

    override fun updateServices(calendarItem: CalendarItem) {
        // Recomputes the total after the service list changes, so the label matches the new
        // services.
        super.updateServices(calendarItem)
        totalPriceTv.text = presenter.getSubstanceTotalPrice()
    }

    companion object {
        val TAG = SubstanceBookingConfirmFragment::class.java.simpleName

        /**
         * The values travel in the arguments Bundle because the system restores arguments when it
         * recreates a fragment, while constructor parameters would be lost.
         */
        fun newInstance(calendarItem: CalendarItem, selectedStaffId: Int): SubstanceBookingConfirmFragment {
            return SubstanceBookingConfirmFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("EXTRA_CALENDAR_ITEM", calendarItem)
                    putInt("EXTRA_SELECTED_STAFF_ID", selectedStaffId)
                }
            }
        }
    }
}
