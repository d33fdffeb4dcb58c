package com.ralvevex.app7282.fragment.history.myappointmentinfo

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.history.appointment.appointmentmodel.AppointmentModel

import timber.log.Timber

class BaseMyAppointmentInfoPresenter(private val view: BaseMyAppointmentInfoContract.View,
                                     private val menuController: MenuController) : BaseMyAppointmentInfoContract.Presenter() {

    override fun requestDeclineBooking(appointmentModel: AppointmentModel) {
        Timber.d("requestDeclineBooking ${appointmentModel.referenceNumber}")
        menuController.bookingRepository.declineBooking(appointmentModel.referenceNumber,
                coroutineContext,
                onResponse = { view.onAppointmentDeclined(appointmentModel) },
                onError = view::showErrorToast)
    }

    override fun requestAppointmentInfo(appointmentId: Int) {
        Timber.d("requestAppointmentInfo$appointmentId")
        menuController.myAccountRepository.getMyAppointmentInfo(appointmentId,
                coroutineContext,
                onResponse = { view.onAppointmentReceived(it) },
                onError = view::showErrorToast)
    }
}
