/*
 * Shows a booking calendar made of a horizontal date strip, a vertical time column and a grid of
 * bookable cells, with the grid's rows matching the times and its columns matching the dates.
 * Scroll listeners mirror movement between the parts. Horizontal scrolling is mirrored between the
 * date strip and the grid, and vertical scrolling between the time column and the grid. Each
 * mirror step detaches the target's listener, scrolls the target, then reattaches it so the echo
 * does not bounce back. The presenter feeds in dates, times and cells. setTimes must run before
 * any call that touches the grid adapter, because only setTimes creates that adapter. Horizontal
 * scrolling also asks the presenter for more dates and refreshes the month and year labels.
 */
package com.ralvevex.app7282.fragment.booking.calendar.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app7282.fragment.booking.calendar.presenter.BlueberryBookingCalendarPresenter
import com.ralvevex.app7282.model.booking.CalendarItem
import com.ralvevex.app7282.model.booking.RecommendedDate
import com.ralvevex.app7282.model.booking.single.FullCalendar
import com.ralvevex.app7282.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app7282.recycler.adapter.booking.calendar.BlueberryBookingCalendarAdapter
import com.ralvevex.app7282.recycler.adapter.booking.date.BlueberryBookingDateAdapter
import com.ralvevex.app7282.recycler.adapter.booking.recommendeddate.BlueberryRecommendedDateAdapter
import com.ralvevex.app7282.recycler.adapter.booking.staff.BlueberryBookingStaffAdapter
import com.ralvevex.app7282.recycler.adapter.booking.time.BlueberryBookingTimeAdapter
import com.ralvevex.app7282.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app7282.recycler.decoration.GridDividerItemDecoration
import com.ralvevex.app7282.util.colorizeButtons
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import timber.log.Timber

/**
 * Implements the blueberry calendar view on top of the base booking calendar fragment, which
 * supplies the toolbar, next button, date strip, time list, month label and presenter.
 */
class BlueberryBookingCalendarFragment : BaseBookingCalendarFragment(),
    BookingCalendarContract.BlueberryView {

    /**
     * Created in initCalendarRecycler, so it is only reached from setTimes. Calling
     * setCalendarItems, addCalendarItems or a staff click before the first setTimes throws an
     * uninitialized property exception.
     */
    private lateinit var bookingCalendarAdapter: BlueberryBookingCalendarAdapter
    private lateinit var bookingRecommendedDatesAdapter: BlueberryRecommendedDateAdapter
    private lateinit var bookingTimesAdapter: BlueberryBookingTimeAdapter

    private val statusBar: View by view(R.id.status_bar)
    private val staffDivider: View by view(R.id.staff_divider)
    private val calendarNestedScroll: NestedScrollView by view(R.id.calendar_nested_scroll)
    private val timeNestedScroll: NestedScrollView by view(R.id.time_nested_scroll)

    private val recyclerCalendar: RecyclerView by view(R.id.recycler_calendar)
    private val yearView: TextView by view(R.id.year)
    private val recyclerRecommendedDates: RecyclerView by view(R.id.recycler_recommended_dates)

    // Keeps the calendar grid in vertical sync with the time column
    private val onTimeScrollListener =
        NestedScrollView.OnScrollChangeListener { _, scrollX, scrollY, _, _ ->
            setVerticalScrollingCalendar(scrollX, scrollY)
        }

    // Keeps the time column in vertical sync with the calendar grid
    private val onCalendarVerticalScrollListener =
        NestedScrollView.OnScrollChangeListener { _, scrollX, scrollY, _, _ ->
            setScrollingTime(scrollX, scrollY)
        }

    /**
     * RecyclerView reports relative deltas, so the same dx and dy are replayed on the grid with
     * scrollBy, keeping both lists at the same horizontal offset.
     */
    private val onDateScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            setHorizontalScrollingCalendar(dx, dy)
            addNewMonth()
        }
    }

    private val onCalendarHorizontalScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            setScrollingDate(dx, dy)
            addNewMonth()
        }
    }

    override fun getLayoutRes() = R.layout.fragment_booking_calendar_blueberry

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        colorizeButtons(menuController.brandColor, nextBtn)
        // Starts at the current year. updateMonth replaces it with the year of the first fully
        // visible date once the month label changes.
        yearView.text = LocalDateTime.now().year.toString()
        initRecommendedDatesRecycler()
    }

    private fun initCalendarRecycler(rowCount: Int) {
        recyclerCalendar.apply {
            // With horizontal orientation the span count is the number of rows. Items fill each
            // column top to bottom, so with three times, items 0 to 2 form the first column and
            // items 3 to 5 the second.
            layoutManager = GridLayoutManager(context, rowCount, RecyclerView.HORIZONTAL, false)
            // initCalendarRecycler runs on every setTimes, so the divider is added only once;
            // adding it again would stack extra borders.
            if (itemDecorationCount == 0) addItemDecoration(
                GridDividerItemDecoration(context, R.drawable.background_booking_calendar_item_border)
            )
            // A fresh adapter on each call drops any cells already shown, so calendar items have
            // to be supplied after the times.
            bookingCalendarAdapter = BlueberryBookingCalendarAdapter(this@BlueberryBookingCalendarFragment)
            adapter = bookingCalendarAdapter
        }
    }

    private fun initRecommendedDatesRecycler() {
        recyclerRecommendedDates.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            addItemDecoration(BookingSubstanceSpaceItemDecoration(context))
            bookingRecommendedDatesAdapter = BlueberryRecommendedDateAdapter(
                menuController,
                this@BlueberryBookingCalendarFragment
            )
            adapter = bookingRecommendedDatesAdapter
        }
    }

    override fun initTimesRecycler() {
        timesRv.setHasFixedSize(true)
        timesRv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // The adapter formats times with the time format from the app config.
        bookingTimesAdapter = BlueberryBookingTimeAdapter(menuController.appConfigStorage.timeFormat)
        timesRv.adapter = bookingTimesAdapter
    }

    override fun getBookingCalendarPresenter(serviceId: Int, additionalServiceIds: List<Int>)
            : BlueberryBookingCalendarPresenter
            = BlueberryBookingCalendarPresenter(this, menuController, serviceId, additionalServiceIds)

    override fun initViewsByAdditionalServiceIds(serviceId: Int, additionalServiceIds: List<Int>) {
        super.initViewsByAdditionalServiceIds(serviceId, additionalServiceIds)
        // The divider under the staff list is shown only when there are no additional services.
        staffDivider.setVisible(additionalServiceIds.isEmpty())
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun getStaffAdapter() =
        BlueberryBookingStaffAdapter(menuController, onBookingStaffItemClick)

    override fun getDatesAdapter() =
        BlueberryBookingDateAdapter(menuController)

    override fun fillRecommendedDates(recommendedDates: List<RecommendedDate>) {
        bookingRecommendedDatesAdapter.setRecommendedDates(recommendedDates)
    }

    override fun initListeners() {
        super.initListeners()
        // The RecyclerView listeners are added to a list, while each NestedScrollView holds one
        // listener that setOnScrollChangeListener replaces. This is why the vertical mirror steps
        // swap listeners instead of removing them.
        datesRv.addOnScrollListener(onDateScrollListener)
        recyclerCalendar.addOnScrollListener(onCalendarHorizontalScrollListener)
        timeNestedScroll.setOnScrollChangeListener(onTimeScrollListener)
        calendarNestedScroll.setOnScrollChangeListener(onCalendarVerticalScrollListener)
    }

    // The listener is swapped out while scrolling so the synced view doesn't scroll back
    private fun setVerticalScrollingCalendar(dx: Int, dy: Int) {
        // The no-op listener keeps the calendar's own listener from calling setScrollingTime while
        // it is being moved, which would start an endless ping-pong. scrollTo takes the absolute
        // offset reported by the time column.
        calendarNestedScroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> })
        calendarNestedScroll.scrollTo(dx, dy)
        calendarNestedScroll.setOnScrollChangeListener(onCalendarVerticalScrollListener)
    }

    private fun setHorizontalScrollingCalendar(dx: Int, dy: Int) {
        // clearOnScrollListeners removes every scroll listener on the grid, and only the
        // horizontal listener is added back. scrollBy applies the delta from the date strip.
        recyclerCalendar.clearOnScrollListeners()
        recyclerCalendar.scrollBy(dx, dy)
        recyclerCalendar.addOnScrollListener(onCalendarHorizontalScrollListener)
    }

    private fun setScrollingDate(dx: Int, dy: Int) {
        val datesRv = this.datesRv
        // Same detach, scroll, reattach pattern as the grid, here in the opposite direction.
        datesRv.clearOnScrollListeners()
        datesRv.scrollBy(dx, dy)
        datesRv.addOnScrollListener(onDateScrollListener)
    }

    private fun setScrollingTime(dx: Int, dy: Int) {
        timeNestedScroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> })
        timeNestedScroll.scrollTo(dx, dy)
        timeNestedScroll.setOnScrollChangeListener(onTimeScrollListener)
    }

    private fun addNewMonth() {
        updateDatesList()
        updateMonth()
    }

    // Requests the next page of dates once the last one is fully visible
    private fun updateDatesList() {
        // With 14 dates, the request fires once index 13 is fully visible. It fires again on each
        // further scroll event while that stays true. With an empty strip both sides are -1, so a
        // request is also made.
        if (dateLayoutManager.findLastCompletelyVisibleItemPosition()
            == bookingDatesAdapter.itemCount - 1) {
            presenter.requestPaginationCalendar()
        }
    }

    private fun updateMonth() {
        // The month is taken from the first fully visible date and compared as short month text
        // with the current label.
        val date = bookingDatesAdapter
            .getDateByPosition(dateLayoutManager.findFirstCompletelyVisibleItemPosition())
        // The year is rewritten only when the month text changes. Crossing into a new year also
        // changes the month, so both labels update together.
        if (date.monthOfYear().asShortText != monthTv.text.toString()) {
            monthTv.text = date.monthOfYear().asShortText
            yearView.text = date.year.toString()
        }
    }

    override fun setMonthDates(dates: List<LocalDateTime>) {
        // Replacing the dates also jumps the strip back to its first item. addMonthDates appends
        // for pagination and keeps the position.
        bookingDatesAdapter.setDates(dates)
        datesRv.scrollToPosition(0)
    }

    override fun addMonthDates(dates: List<LocalDateTime>) {
        bookingDatesAdapter.addDates(dates)
    }

    override fun setTimes(times: List<LocalTime>) {
        bookingTimesAdapter.setTimes(times)
        // The grid is rebuilt with one row per time, so its rows line up with the time column.
        initCalendarRecycler(times.size)
    }

    override fun setCalendarItems(times: List<CalendarItem>) {
        bookingCalendarAdapter.setCalendarItems(times)
        // Both the grid and the date strip return to the start, so their horizontal offsets stay
        // aligned. setCalendarItemsWithoutScroll keeps the current positions.
        recyclerCalendar.scrollToPosition(0)
        datesRv.scrollToPosition(0)
    }

    override fun setCalendarItemsWithoutScroll(times: List<CalendarItem>) {
        bookingCalendarAdapter.setCalendarItems(times)
    }

    override fun addCalendarItems(times: List<CalendarItem>) {
        bookingCalendarAdapter.addCalendarItems(times)
    }

    override fun onBookingCalendarItemClick(calendarItem: CalendarItem, position: Int) {
        Timber.d("onBookingCalendarItemClick")
        // The next button is made visible and faded to full opacity. The chosen cell is stored on
        // the presenter for the next step.
        nextBtn.setVisible(true)
        nextBtn.animate().alpha(1f).start()
        bookingCalendarAdapter.selectItem(position)
        presenter.selectedCalendarItem = calendarItem
    }

    /**
     * Runs the base staff click handling first, then clears any selected cell in the grid.
     */
    override val onBookingStaffItemClick: (Int, Int) -> Unit = { serviceId, position ->
        super.onBookingStaffItemClick.invoke(serviceId, position)
        bookingCalendarAdapter.unSelectAll()
    }

    override fun onRecommendedDateItemClick(recommendedDate: RecommendedDate, position: Int) {
        Timber.d("onRecommendedDateItemClick")
        bookingRecommendedDatesAdapter.selectItem(position)
        // The strip scrolls smoothly to the recommended date, and that same position is then
        // marked as selected in the date adapter.
        datesRv.smoothScrollToPosition(
            bookingDatesAdapter.getItemPositionByValue(recommendedDate.date)
        )
        bookingDatesAdapter.selectItem(
            bookingDatesAdapter.getItemPositionByValue(recommendedDate.date)
        )
    }

    override fun onRequestDefaultFullCalendarSuccess(response: FullCalendar) {
        // Times are requested and recommended dates filled before the base class handles the rest
        // of the response.
        presenter.fetchTimes()
        fillRecommendedDates(response.recommendedDates)
        super.onRequestDefaultFullCalendarSuccess(response)
    }

    override fun onRequestSuggestedFullCalendarSuccess(response: FullSuggestedCalendar) {
        presenter.fetchTimes()
        fillRecommendedDates(response.recommendedDates)
        super.onRequestSuggestedFullCalendarSuccess(response)
    }

    companion object {
        val TAG: String = BlueberryBookingCalendarFragment::class.java.simpleName

        fun newInstance(
            serviceId: Int, categoryName: String, description: String,
            additionalServiceIds: List<Int>
        )
                : BlueberryBookingCalendarFragment {
            val fragment = BlueberryBookingCalendarFragment()
            val bundle = Bundle()
            // The arguments bundle is kept by the fragment manager, so these values are still
            // available after the fragment is recreated.
            bundle.run {
                putInt("EXTRA_SERVICE_ID", serviceId)
                putString("EXTRA_SERVICE_CATEGORY_NAME", categoryName)
                putString("EXTRA_DESCRIPTION", description)
                // The ids are copied into an ArrayList, as the bundle requires.
                putIntegerArrayList("EXTRA_ADDITIONAL_SERVICE_IDS", ArrayList(additionalServiceIds))
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
