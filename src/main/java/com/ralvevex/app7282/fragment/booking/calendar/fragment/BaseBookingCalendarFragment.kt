/*
 * Drives a booking calendar screen. Subclasses supply the layout, adapters, presenter, times list
 * and toolbar title, and this base wires them together in onViewCreated. The arguments bundle
 * gives the service id, category name, additional service ids and description, and the presenter
 * is built from them before the lists are set up and the calendar is requested. A default calendar
 * response fills the staff adapter, then fetches dates and default free times. A suggested
 * response fetches dates and suggested free times. Both responses, and errors, stop the refresh
 * spinner and flip to the list child.
 */
package com.ralvevex.app7282.fragment.booking.calendar.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.base.fragment.BaseFragment
import com.ralvevex.app7282.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app7282.fragment.booking.calendar.presenter.BaseBookingCalendarPresenter
import com.ralvevex.app7282.model.booking.single.FullCalendar
import com.ralvevex.app7282.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app7282.recycler.adapter.booking.date.BaseBookingDateAdapter
import com.ralvevex.app7282.recycler.adapter.booking.staff.BaseBookingStaffAdapter
import com.ralvevex.app7282.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app7282.util.extension.android.castActivity
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.view.ExpandableTextView
import kotlin.jvm.JvmStatic
import timber.log.Timber

abstract class BaseBookingCalendarFragment : BaseFragment(), BookingCalendarContract.View {

    companion object {

        @JvmStatic val TAG: String = BaseBookingCalendarFragment::class.java.simpleName

        /**
         * Argument keys read in onViewCreated. If EXTRA_SERVICE_ID is absent, Bundle.getInt yields
         * 0.
         */
        const val EXTRA_SERVICE_ID = "EXTRA_SERVICE_ID"
        const val EXTRA_SERVICE_CATEGORY_NAME = "EXTRA_SERVICE_CATEGORY_NAME"
        const val EXTRA_ADDITIONAL_SERVICE_IDS = "EXTRA_ADDITIONAL_SERVICE_IDS"
        const val EXTRA_DESCRIPTION = "EXTRA_DESCRIPTION"

        /**
         * Index of the ViewFlipper child that holds the lists. Success and error callbacks both
         * switch to it.
         */
        private const val RECYCLER_VIEW_CHILD_ID = 1
    }

    abstract fun getLayoutRes(): Int

    /**
     * Taken from the host activity in onAttach, so it is ready before onViewCreated reads its
     * brand color.
     */
    protected lateinit var menuController: MenuController
    protected lateinit var categoryName: String
    /**
     * Assigned in onViewCreated, so nothing may read it before then, including onRefresh and the
     * click handlers.
     */
    override lateinit var presenter: BookingCalendarContract.Presenter
    abstract fun getDatesAdapter(): BaseBookingDateAdapter
    /**
     * Filled once per view creation from getDatesAdapter in initDatesRecycler.
     */
    protected lateinit var bookingDatesAdapter: BaseBookingDateAdapter
    abstract fun getStaffAdapter(): BaseBookingStaffAdapter
    /**
     * Filled once per view creation from getStaffAdapter in initStaffRecycler. The default
     * calendar callback and staff clicks use it.
     */
    protected lateinit var bookingStaffAdapter: BaseBookingStaffAdapter
    protected lateinit var dateLayoutManager: LinearLayoutManager

    /**
     * These views are looked up by id in the layout inflated from getLayoutRes, so they are only
     * usable after onCreateView.
     */
    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val viewFlipper: ViewFlipper by view(R.id.calendar_view_flipper)
    protected val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val staffRv : RecyclerView by view(R.id.recycler_staff)
    protected val datesRv : RecyclerView by view(R.id.recycler_date)
    protected val timesRv : RecyclerView by view(R.id.recycler_time)
    protected val monthTv : TextView by view(R.id.month)
    protected val nextBtn: Button by view(R.id.next_button)
    protected val tvDescription: ExpandableTextView by view(R.id.tvDescription)
    protected val tvDescriptionLabel: TextView by view(R.id.tvLabelDescription)

    /**
     * The selected row is highlighted first. The staff id is then stored on the presenter before
     * fetchDefaultFreeTimes runs, so the refetch sees the new staff.
     */
    protected open val onBookingStaffItemClick: (Int, Int) -> Unit = { staffId, position ->
        Timber.d("onBookingStaffItemClick")
        bookingStaffAdapter.selectItem(position)
        presenter.selectedStaffId = staffId
        presenter.fetchDefaultFreeTimes()
    }

    abstract fun getBookingCalendarPresenter(serviceId: Int, additionalServiceIds: List<Int>): BaseBookingCalendarPresenter

    abstract fun initTimesRecycler()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initListeners()
        // The fragment must be created with an arguments bundle, or this throws.
        val arguments = arguments!!
        val serviceId = arguments.getInt(EXTRA_SERVICE_ID)
        categoryName = arguments.getString(EXTRA_SERVICE_CATEGORY_NAME)
        val additionalServiceIds = arguments.getIntegerArrayList(EXTRA_ADDITIONAL_SERVICE_IDS)
        // The presenter is built before initViewsByAdditionalServiceIds and the recycler setup, so
        // overrides and adapter callbacks can reach it.
        presenter = getBookingCalendarPresenter(serviceId, additionalServiceIds)
        initViewsByAdditionalServiceIds(serviceId, additionalServiceIds)

        // A missing description counts as empty and hides both the text and its label.
        val description: String = arguments.getString(EXTRA_DESCRIPTION) ?: ""
        if (description.isEmpty()) {
            tvDescription.visibility = View.GONE
            tvDescriptionLabel.visibility = View.GONE
        } else {
            tvDescription.text = description
        }

        // requestCalendar comes last, so the staff and date adapters already exist when its
        // success callbacks fill them.
        presenter.fetchCurrentMonth()
        initStaffRecycler()
        initDatesRecycler()
        initTimesRecycler()
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        // Pull-to-refresh calls onRefresh, which repeats requestCalendar.
        refreshLayout.setOnRefreshListener(this)
        presenter.requestCalendar()
    }

    override val isDrawerEnabled = false

    @CallSuper
    protected open fun initViewsByAdditionalServiceIds(serviceId: Int, additionalServiceIds: List<Int>) {
        // The staff list shows only when there are no additional services. For example, [] makes
        // it visible and [5] hides it.
        staffRv.setVisible(additionalServiceIds.isEmpty())
    }

    private fun initStaffRecycler() {
        staffRv.setHasFixedSize(true)
        staffRv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        // Adds spacing between staff items. It runs once per view creation, together with the
        // adapter assignment.
        staffRv.addItemDecoration(BookingSubstanceSpaceItemDecoration(staffRv.context))
        bookingStaffAdapter = getStaffAdapter()
        staffRv.adapter = bookingStaffAdapter
    }

    @CallSuper
    protected open fun initDatesRecycler() {
        datesRv.setHasFixedSize(true)
        dateLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        datesRv.layoutManager = dateLayoutManager
        bookingDatesAdapter = getDatesAdapter()
        datesRv.adapter = bookingDatesAdapter
    }

    @CallSuper
    protected open fun initListeners() {
        // Goes to confirmation with the presenter's selected item and staff id. With nothing
        // selected, it shows the SELECT_DATE error toast instead.
        nextBtn.setOnClickListener {
            Timber.d("onNextButtonClick")
            presenter.selectedCalendarItem?.let {
                menuController.navigationController.goBookingConfirm(it, presenter.selectedStaffId)
            } ?: context!!.showErrorToast(R.string.SELECT_DATE)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Falls back to the CATEGORY string when the category name is null or empty.
        setToolbarTitle(categoryName.takeIfNotNullNorEmpty() ?: getString(R.string.CATEGORY))
    }

    abstract fun setToolbarTitle(title: String)

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestCalendar()
    }

    /**
     * The staff list is filled before the free-times fetch, which uses the presenter's current
     * staff selection.
     */
    override fun onRequestDefaultFullCalendarSuccess(response: FullCalendar) {
        showRecyclerViews()
        bookingStaffAdapter.setBookingStaffs(response.appointment.staffs)
        presenter.fetchDates()
        presenter.fetchDefaultFreeTimes()
    }

    /**
     * The suggested path leaves the staff adapter untouched and fetches suggested, not default,
     * free times.
     */
    override fun onRequestSuggestedFullCalendarSuccess(response: FullSuggestedCalendar) {
        showRecyclerViews()
        presenter.fetchDates()
        presenter.fetchSuggestedFreeTimes()
    }

    private fun showRecyclerViews() {
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
    }

    /**
     * Flips to the list child even on failure, so the first flipper child is not left showing. The
     * error id or message is then shown as a toast.
     */
    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingConfirmError")
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        context!!.showErrorToast(errorId, errorMsg)
    }

    override fun updateCurrentMonth(month: String) {
        monthTv.text = month
    }

    /**
     * Stops the spinner when the screen pauses, so a refresh left running is not still spinning on
     * return.
     */
    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        with(refreshLayout) {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
    }

}
