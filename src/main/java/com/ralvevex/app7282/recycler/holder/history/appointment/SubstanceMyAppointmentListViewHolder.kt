/*
 * Shows an appointment with a single date view formatted by getDotDate and a status button
 * prepared by the decline helper.
 */
package com.ralvevex.app7282.recycler.holder.history.appointment

import android.view.View

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app7282.recycler.util.AppointmentDeclineHelper
import com.ralvevex.app7282.util.getDotDate

class SubstanceMyAppointmentListViewHolder (root: View, menuController: MenuController) :
        BaseMyAppointmentListViewHolder(root, menuController){

    override fun initContent(model: AppointmentModel, position: Int) {
        super.initContent(model, position)

        dateTv.text = getDotDate(model.bookingDate)
        // Receives this holder, whose onClick posts a DeclineAppointmentEvent for the model bound
        // just above.
        AppointmentDeclineHelper.initDeclineButtonSubstance(appointmentBtn, model, this)
    }
}
