/*
 * Defines the view and presenter contract for the appointment detail screen. The presenter loads
 * an appointment by id or declines one, and the outcome reaches the view through a success
 * callback or the error toast.
 */
package com.ralvevex.app7282.fragment.history.myappointmentinfo

import androidx.annotation.StringRes

import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.model.history.appointment.appointmentmodel.AppointmentModel

interface BaseMyAppointmentInfoContract {

    interface View : OnDrawerOptionEnabled {

        fun onAppointmentDeclined(appointmentModel: AppointmentModel)

        fun onAppointmentReceived(response: AppointmentModel)

        /**
         * Takes a string resource id, a raw message, or both; either one may be null.
         */
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestDeclineBooking(appointmentModel: AppointmentModel)

        abstract fun requestAppointmentInfo(appointmentId: Int)
    }
}
