/*
 * Gives the shared appointment info fragment its Substance layout, divider drawable and custom
 * toolbar. Unlike the Blueberry variant, deposit and discount are shown as bare currency-formatted
 * amounts without a sentence around them. All amounts are read from the inherited appointment.
 */
package com.ralvevex.app7282.fragment.history.myappointmentinfo

import android.widget.TextView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app7282.util.formatPrice
import com.ralvevex.app7282.util.initSubstanceToolbar
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.view.substance.SubstanceToolbarLayout

class SubstanceMyAppointmentInfoFragment : BaseMyAppointmentInfoFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    private val appointmentTotalDuration: TextView by view(R.id.appointment_total_duration)

    private val appointmentTotalPrice: TextView by view(R.id.appointment_total_price)

    override fun getDepositAmountText(): String = appointment.currency.formatPrice(appointment.deposit)

    override fun getDiscountAmountText(): String = appointment.currency.formatPrice(appointment.discount)

    override fun initToolbar() {
        // The custom toolbar layout is initialised together with the inherited toolbar.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun initContent(response: AppointmentModel) {
        // The shared content is filled in first. Duration and price then go into two separate
        // views, and only the duration gets a label from a string resource.
        super.initContent(response)
        appointmentTotalDuration.text = getString(R.string.TOTAL_APPOINTMENT_DURATION, response.duration)
        appointmentTotalPrice.text = response.currency.formatPrice(response.price)
    }

    override fun getDrawableDividerId(): Int = R.drawable.recycler_profile_line_divider_substance

    override fun getLayoutId(): Int = R.layout.fragment_my_appointment_info_substance

    companion object {

        /**
         * Stores the appointment id in the arguments bundle from getArgumentsBundle, as the
         * Blueberry variant does.
         */
        fun newInstance(appointmentId: Int): SubstanceMyAppointmentInfoFragment {
            val fragment = SubstanceMyAppointmentInfoFragment()
            fragment.arguments = getArgumentsBundle(appointmentId)
            return fragment
        }
    }
}
