/*
 * Passes the screen's two requests to repositories reached through the menu controller, along with
 * the coroutine context inherited from BasePresenter. Each repository gets one success lambda and
 * one failure lambda, and each lambda calls back into the view. Failures from both requests go to
 * the same error toast.
 */
package com.ralvevex.app7282.fragment.history.myappointmentinfo

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.history.appointment.appointmentmodel.AppointmentModel

import timber.log.Timber

class BaseMyAppointmentInfoPresenter(private val view: BaseMyAppointmentInfoContract.View,
                                     private val menuController: MenuController) : BaseMyAppointmentInfoContract.Presenter() {

    override fun requestDeclineBooking(appointmentModel: AppointmentModel) {
        Timber.d("requestDeclineBooking ${appointmentModel.referenceNumber}")
        // The decline call is keyed by the reference number, not the appointment id. On success,
        // the view gets back the same model that was passed in, not anything returned by the
        // repository.
        menuController.bookingRepository.declineBooking(appointmentModel.referenceNumber,
                coroutineContext,
                onSuccess = { view.onAppointmentDeclined(appointmentModel) },
                onFailed = view::showErrorToast)
    }

    override fun requestAppointmentInfo(appointmentId: Int) {
        Timber.d("requestAppointmentInfo$appointmentId")
        // The loaded model goes straight to the view, which draws the screen from it.
        menuController.myAccountRepository.getMyAppointmentInfo(appointmentId,
                coroutineContext,
                onSuccess = { view.onAppointmentReceived(it) },
                onFailed = view::showErrorToast)
    }
}
