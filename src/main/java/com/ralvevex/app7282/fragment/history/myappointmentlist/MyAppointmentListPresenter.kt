package com.ralvevex.app7282.fragment.history.myappointmentlist

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.history.appointment.appointmentmodel.AppointmentModel
import timber.log.Timber

class MyAppointmentListPresenter(
    private val view: MyAppointmentListContract.View,
    private val menuController: MenuController
) : MyAppointmentListContract.Presenter() {

    private var lastId: Int? = null

    override fun requestDeclineBooking(appointmentModel: AppointmentModel) {
        Timber.d("requestDeclineBooking")

        menuController.bookingRepository.declineBooking(appointmentModel.referenceNumber, coroutineContext,
                { view.onAppointmentDeclined(appointmentModel) },
                view::showErrorToast
        )
    }

    override fun requestMyAppointmentsPaginationInfo(isPagination: Boolean) {
        Timber.d("requestMyAppointmentsPaginationInfo")
        lastId = if (isPagination) lastId else null

        menuController.myAccountRepository.getMyAppointmentPaginationInfo(lastId, coroutineContext, { it: PaginationResponse<AppointmentModel> ->
            if (!it.data.isNullOrEmpty()) {
                lastId = it.data.last().bookingInfoId
            }
            view.onAppointmentPaginationInfoRequestSuccess(it, isPagination)
            view.hideLoading()

        }, { errorId: Int?, errorMsg: String? ->
            view.showErrorToast(errorId, errorMsg.orEmpty())
            view.hideLoading()
        })
    }
}
