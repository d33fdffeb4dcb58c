/*
 * Pairs the appointment list screen with its presenter: the presenter requests appointment pages
 * and booking declines, and the view receives each page, a declined appointment or an error.
 */
package com.ralvevex.app7282.fragment.history.myappointmentlist

import androidx.annotation.StringRes

import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.fragment.BasePaginationListView
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.history.appointment.appointmentmodel.AppointmentModel

interface MyAppointmentListContract {

    interface View: BasePaginationListView {
        fun onAppointmentPaginationInfoRequestSuccess(response: PaginationResponse<AppointmentModel>, isPagination: Boolean)
        fun onAppointmentDeclined(appointment: AppointmentModel)
        /**
         * Both arguments are nullable, so an error can arrive as a string resource id, a raw
         * message or both.
         */
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter: BasePresenter() {
        abstract fun requestMyAppointmentsPaginationInfo(isPagination: Boolean)
        abstract fun requestDeclineBooking(appointmentModel: AppointmentModel)
    }
}
