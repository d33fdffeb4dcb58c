/*
 * Gives the shared appointment info fragment its Blueberry layout, divider drawable and toolbar.
 * Deposit, discount and total are rendered as full sentences through string resources. The
 * appointment being formatted comes from the inherited appointment property.
 */
package com.ralvevex.app7282.fragment.history.myappointmentinfo

import android.view.View
import android.widget.TextView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app7282.util.formatPrice
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7282.util.extension.android.view

class BlueberryMyAppointmentInfoFragment : BaseMyAppointmentInfoFragment() {

    private val statusBar: View by view(R.id.view_status_bar)

    private val appointmentTotalInfo: TextView by view(R.id.appointment_total_info)

    /**
     * The deposit is worded with the SHIPPING_WITH_TEXT resource, and the amount is formatted in
     * the appointment's own currency.
     */
    override fun getDepositAmountText(): String =
            getString(R.string.SHIPPING_WITH_TEXT, appointment.currency.formatPrice(appointment.deposit))

    override fun getDiscountAmountText(): String =
            getString(R.string.DISCOUNT_WITH_TEXT, appointment.currency.formatPrice(appointment.discount))

    override fun initToolbar() {
        // The status bar view is styled together with the inherited toolbar.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun initContent(response: AppointmentModel) {
        // The shared content is filled in first. Then duration and formatted price are merged into
        // one sentence in a single text view.
        super.initContent(response)
        appointmentTotalInfo.text = getString(R.string.TOTAL_APPOINTMENT_INFO_BLUEBERRY, response.duration, response.currency.formatPrice(response.price))
    }

    override fun getDrawableDividerId(): Int = R.drawable.recycler_profile_line_divider_blueberry

    override fun getLayoutId(): Int = R.layout.fragment_my_appointment_info_blueberry

    companion object {

        /**
         * Stores the appointment id in the arguments bundle built by the inherited
         * getArgumentsBundle.
         */
        fun newInstance(appointmentId: Int): BlueberryMyAppointmentInfoFragment {
            val fragment = BlueberryMyAppointmentInfoFragment()
            fragment.arguments = getArgumentsBundle(appointmentId)
            return fragment
        }
    }
}
