package com.ralvevex.app7282.fragment.history.myappointmentinfo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.base.fragment.BaseFragment
import com.ralvevex.app7282.model.history.appointment.AppointmentService
import com.ralvevex.app7282.model.history.appointment.AppointmentStaff
import com.ralvevex.app7282.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app7282.model.history.appointment.appointmentmodel.setStatusCancelled
import com.ralvevex.app7282.model.history.appointment.appointmentmodel.AppointmentStatus
import com.ralvevex.app7282.recycler.adapter.profile.MyBookingServiceAdapter
import com.ralvevex.app7282.recycler.adapter.profile.MyBookingStaffAdapter
import com.ralvevex.app7282.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app7282.util.CalendarHelper
import com.ralvevex.app7282.util.getDefaultDate
import com.ralvevex.app7282.util.msToHours
import com.ralvevex.app7282.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.extension.android.showInfoToast
import com.ralvevex.app7282.util.extension.android.showSuccessToast
import com.ralvevex.app7282.util.toast.showErrorToast

import timber.log.Timber

abstract class BaseMyAppointmentInfoFragment : BaseFragment(), BaseMyAppointmentInfoContract.View {

    companion object {
        val TAG = BaseMyAppointmentInfoFragment::class.java.simpleName
        private const val APPOINTMENT_ID_EXTRA = "APPOINTMENT_ID_EXTRA"
        /**
         * Index of the content page in the ViewFlipper. Both the success and error callbacks
         * switch to it, so the first child, which ViewFlipper shows by default, never stays on
         * screen.
         */
        private const val CONTENT_CHILD = 1

        fun getArgumentsBundle(appointmentId: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt(APPOINTMENT_ID_EXTRA, appointmentId)
            return bundle
        }
    }

    protected lateinit var menuController: MenuController
    override lateinit var presenter: BaseMyAppointmentInfoContract.Presenter

    private lateinit var calendarHelper: CalendarHelper
    protected lateinit var appointment: AppointmentModel

    private val viewFlipper: ViewFlipper by view(R.id.view_flipper)
    private val appointmentIdTv: TextView by view(R.id.appointment_id)
    private val appointmentDateTv: TextView by view(R.id.appointment_date)
    private val depositAmountTv: TextView by view(R.id.deposit_amount)
    private val discountAmountTv: TextView by view(R.id.discount_amount)
    private val declineBookingBtn: Button by view(R.id.decline_booking_button)

    protected val toolbar: Toolbar by view(R.id.toolbar)
    private val serviceRv: RecyclerView by view(R.id.service_recycler)
    private val staffRv: RecyclerView by view(R.id.staff_recycler)


    private lateinit var recyclerAdapterService: MyBookingServiceAdapter
    private lateinit var recyclerAdapterStaff: MyBookingStaffAdapter


    protected abstract fun initToolbar()

    override val isDrawerEnabled = false

    protected abstract fun getDepositAmountText(): String

    protected abstract fun getDiscountAmountText(): String

    @DrawableRes
    protected abstract fun getDrawableDividerId(): Int

    @LayoutRes
    abstract fun getLayoutId(): Int


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MenuController, or this cast throws.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(getLayoutId(), container, false)!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Arguments must come from getArgumentsBundle. Without a bundle this throws, and without
        // the key the id is 0.
        val appointmentId = arguments!!.getInt(APPOINTMENT_ID_EXTRA)

        // The helper, toolbar, adapters and button are set up before the presenter exists, so its
        // callbacks find everything ready.
        calendarHelper = CalendarHelper(this)
        initToolbar()
        // Runs after initToolbar, so this title replaces any title a subclass sets there.
        setToolbarTitle()
        initRecyclers()
        initDeclineButton()
        presenter = BaseMyAppointmentInfoPresenter(this, menuController)
        presenter.requestAppointmentInfo(appointmentId)
    }

    private fun setToolbarTitle() {
        toolbar.setTitle(R.string.APPOINTMENTS)
    }

    private fun initRecyclers() {
        serviceRv.layoutManager = LinearLayoutManager(serviceRv.context)
        // Each RecyclerView gets its own decorator instance.
        val serviceDivider = LineDividerItemDecorator(ContextCompat.getDrawable(serviceRv.context!!, getDrawableDividerId()))
        serviceRv.addItemDecoration(serviceDivider)
        recyclerAdapterService = MyBookingServiceAdapter(menuController)
        serviceRv.adapter = recyclerAdapterService

        staffRv.layoutManager = LinearLayoutManager(staffRv.context)
        val staffDivider = LineDividerItemDecorator(ContextCompat.getDrawable(staffRv.context!!, getDrawableDividerId()))
        staffRv.addItemDecoration(staffDivider)
        recyclerAdapterStaff = MyBookingStaffAdapter(menuController)
        staffRv.adapter = recyclerAdapterStaff
    }

    private fun initDeclineButton() {
        val mainTemplate = menuController.mainTemplate
        mainTemplate.initButton(declineBookingBtn, menuController)
        declineBookingBtn.setOnClickListener {
            // appointment is assigned only in initContent, so this relies on the click coming
            // after onAppointmentReceived. An earlier click would hit an uninitialized lateinit.
            if (appointment.isAbleToCancel) {
                showWouldLikeToDeclineDialog()
            } else {
                showCantDeclineToast()
            }
        }
    }

    /**
     * Overrides must call super, since this is where appointment is assigned for the decline
     * button and the subclass text getters.
     */
    @CallSuper
    protected open fun initContent(response: AppointmentModel) {
        appointment = response
        appointmentIdTv.text = getString(R.string.ORDER_ID_WITH_NUMBER, response.bookingId.toString())
        appointmentDateTv.text = getString(R.string.ORDER_DATE_WITH_TEXT, getDefaultDate(response.bookingDate))
        initRecyclerServices(response.appointmentServices)
        initRecyclerStaff(response.appointmentStaffs)
        // Called after appointment is assigned, so subclass implementations can read it.
        depositAmountTv.text = getDepositAmountText()
        discountAmountTv.text = getDiscountAmountText()
        // Declining is offered only while the status is BOOKED. The time limit is checked
        // separately on click.
        declineBookingBtn.setVisible(response.status == AppointmentStatus.BOOKED)
    }

    private fun initRecyclerServices(appointmentServices: List<AppointmentService>) {
        recyclerAdapterService.setModelList(appointmentServices)
    }

    private fun initRecyclerStaff(appointmentStaffs: List<AppointmentStaff>?) {
        // A null or empty staff list hides the staff section instead of showing an empty list.
        if (appointmentStaffs != null && appointmentStaffs.isNotEmpty()) {
            staffRv.setVisible(true)
            recyclerAdapterStaff.setModelList(appointmentStaffs)
        } else {
            staffRv.setVisible(false)
        }
    }

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        // Leaves the loading page even on failure, so the error does not leave the screen stuck.
        viewFlipper.displayedChild = CONTENT_CHILD
        this.context!!.showErrorToast(errorId, errorMsg)
    }

    override fun onAppointmentDeclined(appointmentModel: AppointmentModel) {
        Timber.d("onAppointmentDeclined")
        // The calendar entry is removed first. The toast, the local status change and leaving the
        // screen all wait for the helper's callback.
        calendarHelper.requestPermissionAndDeleteFromAndroidCalendar(appointmentModel) {
            showSuccessToast(R.string.APPOINTMENT_WAS_DECLINED)
            appointment.setStatusCancelled()
            activity!!.onBackPressed()
        }
    }

    override fun onAppointmentReceived(response: AppointmentModel) {
        viewFlipper.displayedChild = CONTENT_CHILD
        initContent(response)
    }

    private fun showWouldLikeToDeclineDialog() {
        Timber.d("showWouldLikeToDeclineDialog")
        ConfirmationDialogBuilder(context!!, menuController)
                .setDescription(R.string.WOULD_LIKE_TO_DECLINE)
                .setNegativeButton(R.string.CANCEL) { dialog -> dialog.dismiss() }
                .setPositiveButton(R.string.DECLINE) { dialog ->
                    dialog.dismiss()
                    // The result comes back through onAppointmentDeclined.
                    presenter.requestDeclineBooking(appointment)
                }.show()

    }

    private fun showCantDeclineToast() {
        // The setting is in milliseconds and is converted to hours for the message.
        val canceHours = menuController.appConfigStorage.appSettings.bookingCancellationTimeMs
        val message = getString(R.string.CANT_DECLINE_BEFORE_TIME, canceHours.msToHours())
        this.showInfoToast(message)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so calendarHelper can finish the permission request started in
        // onAppointmentDeclined.
        calendarHelper.onRequestCalendarPermissionsResult(requestCode, grantResults)
    }

}
