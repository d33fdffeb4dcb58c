/*
 * Shows an appointment with its date and its time on separate views, both taken from bookingDate,
 * and lets the decline helper set up the status button with this holder.
 */
package com.ralvevex.app7282.recycler.holder.history.appointment

import android.view.View
import android.widget.TextView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app7282.recycler.util.AppointmentDeclineHelper
import com.ralvevex.app7282.util.getSpaceDayMonth
import com.ralvevex.app7282.util.getTimeWeek

class BlueberryMyAppointmentListViewHolder (root: View, menuController: MenuController) :
    BaseMyAppointmentListViewHolder(root, menuController){

    private var appointmentTime = root.findViewById<TextView>(R.id.booking_time_tv)

    override fun initContent(model: AppointmentModel, position: Int) {
        // The super call stores the model and position that onClick later posts, and fills the
        // booking id.
        super.initContent(model, position)
        dateTv.text = getSpaceDayMonth(model.bookingDate)
        appointmentTime.text = getTimeWeek(model.bookingDate)
        AppointmentDeclineHelper.initDeclineButtonBlueberry(appointmentBtn, model, this)
    }
}
