/*
 * Shows the user's appointments in a paged, swipe-to-refresh list and lets them decline one. The
 * presenter is created once the view exists and requests the first page. Scrolling near the bottom
 * asks for further pages, gated by the isLoading and isLast flags, and each reply either fills the
 * adapter or hides the card. A DeclineAppointmentEvent from the event bus opens a confirmation
 * dialog, and the chosen appointment and its row position are kept until the presenter reports the
 * decline. Then the calendar entry is removed and the row dropped. EventBus registration spans
 * onViewCreated to onDestroyView.
 */
package com.ralvevex.app7282.fragment.history.myappointmentlist

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.BasePaginationListFragment
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.eventbus.TryAgainEvent
import com.ralvevex.app7282.model.eventbus.booking.DeclineAppointmentEvent
import com.ralvevex.app7282.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app7282.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app7282.recycler.adapter.history.MyAppointmentListAdapter
import com.ralvevex.app7282.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app7282.util.CalendarHelper
import com.ralvevex.app7282.util.msToHours
import com.ralvevex.app7282.util.showSnackbar
import com.ralvevex.app7282.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.showInfoToast
import com.ralvevex.app7282.util.extension.android.showSuccessToast
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.extension.view.destroy

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class MyAppointmentListFragment() : BasePaginationListFragment(), MyAppointmentListContract.View {

    private val rootView by view<View>(R.id.root)
    private val refreshLayout by view<SwipeRefreshLayout>(R.id.refresh_layout)
    private val card by view<CardView>(R.id.card)
    private val recycler by view<RecyclerView>(R.id.history_recycler)

    /**
     * Assigned in onViewCreated, so it must not be used before the view exists.
     */
    override lateinit var presenter: MyAppointmentListContract.Presenter
    private lateinit var menuController: MenuController
    private lateinit var recyclerAdapter: MyAppointmentListAdapter
    /**
     * True while a page request is pending; set by getAppointmentsPaginationInfo and cleared by
     * the success and error callbacks.
     */
    private var isLoading = false
    /**
     * Copied from each response's isLast; once true no further pages are requested until a reload
     * returns false.
     */
    private var isLast = false

    private lateinit var calendarHelper: CalendarHelper
    /**
     * Hold the appointment being declined and its adapter position between the dialog's confirm
     * and the presenter's decline callback.
     */
    private var appointmentToDecline: AppointmentModel? = null
    private var appointmentToDeclinePosition: Int? = null

    override fun getLayoutResId(): Int {
        // Relies on menuController, which onAttach assigns; calling this before attachment would
        // hit an uninitialised lateinit.
        return menuController.mainTemplate.getMyAppointmentsListFragmentLayoutId()
    }

    override fun onAttach(context: Context) {

        super.onAttach(context)
        // Throws ClassCastException if the host does not implement MenuController.
        menuController = context as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Registered here and unregistered in onDestroyView so each view instance subscribes once.
        EventBus.getDefault().register(this)

        initRefreshLayout()
        initRecycler()
        calendarHelper = CalendarHelper(this)
        presenter = MyAppointmentListPresenter(this, menuController)
        // The initial load requests the first page (isPagination false) directly through the
        // presenter, without touching isLoading.
        presenter.requestMyAppointmentsPaginationInfo(false)
    }

    private fun initRefreshLayout(): SwipeRefreshLayout {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener {
            refreshLayout.isRefreshing = true
            // A pull always reloads from the first page rather than appending.
            getAppointmentsPaginationInfo(false)
        }
        return refreshLayout
    }

    private fun initRecycler(): RecyclerView {
        val dividerDrawable = ContextCompat.getDrawable(recycler.context!!,
                R.drawable.recycler_profile_line_divider)
        recycler.addItemDecoration(LineDividerItemDecorator(dividerDrawable))
        val linearLayoutManager = LinearLayoutManager(activity)
        recycler.layoutManager = linearLayoutManager

        recyclerAdapter = MyAppointmentListAdapter(menuController)
        recycler.adapter = recyclerAdapter

        // The listener receives this fragment, which overrides isNeedToLoadMore and loadMoreItems.
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(linearLayoutManager,
                this))
        return recycler
    }

    override fun isNeedToLoadMore(): Boolean {
        // Example: while a page is pending (isLoading true) or after the last page (isLast true)
        // this returns false, so no extra request is made.
        return !isLast && !isLoading
    }

    override fun loadMoreItems() {
        getAppointmentsPaginationInfo(true)
    }

    private fun getAppointmentsPaginationInfo(isPagination: Boolean) {
        presenter.requestMyAppointmentsPaginationInfo(isPagination)
        // isLoading is set after the request call; a success or an error clears it.
        isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeclineAppointmentReceived(event: DeclineAppointmentEvent) {
        Timber.d("onDeclineAppointmentReceived")
        val appointment = event.appointment
        // isAbleToCancel decides between the confirmation dialog and a toast that states the
        // cancellation window.
        if (appointment.isAbleToCancel) {
            showWouldLikeToDeclineDialog(appointment, event.position)
        } else {
            showCantDeclineToast()
        }
    }

    private fun showWouldLikeToDeclineDialog(appointment: AppointmentModel, positionInList: Int) {
        Timber.d("showWouldLikeToDeclineDialog")
        ConfirmationDialogBuilder(context!!, menuController)
                .setDescription(R.string.WOULD_LIKE_TO_DECLINE)
                .setNegativeButton(R.string.CANCEL, Dialog::dismiss)
                .setPositiveButton(R.string.DECLINE, { dialog ->
                    dialog.dismiss()
                    // Stored only after confirmation, so cancelling the dialog leaves no pending
                    // decline.
                    appointmentToDecline = appointment
                    appointmentToDeclinePosition = positionInList
                    presenter.requestDeclineBooking(appointment)
                })
                .show()
    }

    private fun showCantDeclineToast() {
        Timber.d("showCantDeclineToast")
        val format = getString(R.string.CANT_DECLINE_BEFORE_TIME,
                msToHours(menuController.appConfigStorage.appSettings.bookingCancellationTimeMs))
        showInfoToast(format)
    }

    override fun onAppointmentDeclined(appointment: AppointmentModel) {
        // Once the calendar entry is handled, drop the declined row from the list
        calendarHelper.requestPermissionAndDeleteFromAndroidCalendar(appointment, {
            // Both fields must be set for the row to go; they are cleared afterwards, so a
            // repeated callback removes nothing further.
            if (appointmentToDecline != null && appointmentToDeclinePosition != null) {
                showSuccessToast(R.string.APPOINTMENT_WAS_DECLINED)
                recyclerAdapter.declineAppointment(appointmentToDeclinePosition!!)
                appointmentToDecline = null
                appointmentToDeclinePosition = null
            }
        })
    }

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        // isLoading is always cleared, the spinner only when a refresh is showing; the snackbar's
        // retry posts TryAgainEvent to whoever subscribes.
        isLoading = false
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        rootView.showSnackbar(errorId, errorMsg, {
            EventBus.getDefault().post(TryAgainEvent())
        })
    }

    override fun onAppointmentPaginationInfoRequestSuccess(response: PaginationResponse<AppointmentModel>, isPagination: Boolean) {
        Timber.d("onAppointmentListReceived")
        refreshLayout.isRefreshing = false
        isLoading = false
        // Example: a reload returning an empty list with isLast true hides the card and stops
        // further page requests.
        isLast = response.isLast
        val responseList = response.data
        // Null or empty data leaves the adapter untouched and, on a reload, hides the card.
        if (responseList != null && !responseList.isEmpty()) {
            card.setVisible(true)
            recyclerAdapter.updateAppointments(responseList, isPagination)
        } else if (!isPagination) {
            card.setVisible(false)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so the calendar permission asked for during a decline can finish.
        calendarHelper.onRequestCalendarPermissionsResult(requestCode, grantResults)
    }

    companion object {
        /**
         * Takes no arguments; all setup happens in the lifecycle methods.
         */
        fun newInstance(): MyAppointmentListFragment {
            return MyAppointmentListFragment()
        }
    }
}
