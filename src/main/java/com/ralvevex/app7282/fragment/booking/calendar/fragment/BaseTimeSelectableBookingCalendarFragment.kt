/*
 * Adds selectable time slots to the base booking calendar screen and keeps the date, time and
 * staff selections in step with the presenter. Picking a date, switching month or changing staff
 * clears the selected time in the times adapter and in presenter.selectedCalendarItem. Picking a
 * time stores the chosen CalendarItem there. Each subclass must create bookingTimesAdapter before
 * any of these handlers run.
 */
package com.ralvevex.app7282.fragment.booking.calendar.fragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.CallSuper

import com.ralvevex.app7282.R
import com.ralvevex.app7282.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app7282.fragment.booking.calendar.presenter.SubstanceBookingCalendarPresenter
import com.ralvevex.app7282.model.booking.CalendarItem
import com.ralvevex.app7282.recycler.adapter.booking.time.BaseSelectableBookingTimeAdapter
import com.ralvevex.app7282.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.stylefactory.substanceButtonBg

import org.joda.time.LocalDateTime

import timber.log.Timber

abstract class BaseTimeSelectableBookingCalendarFragment : BaseBookingCalendarFragment(),
        BookingCalendarContract.SubstanceView {

    /**
     * This is lateinit, so reading it before a subclass assigns it throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var bookingTimesAdapter: BaseSelectableBookingTimeAdapter

    protected val arrowLeft: ImageView by view(R.id.calendar_arrow_left)
    protected val arrowRight: ImageView by view(R.id.calendar_arrow_right)
    protected val containerRecyclerDates: LinearLayout by view(R.id.container_recyclers_dates)

    /**
     * Overrides must call super, otherwise the next button loses its brand gradient background.
     */
    @CallSuper
    protected open fun initViews() {
        nextBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initViews()
    }

    /**
     * Returns the narrower presenter type and passes this fragment as the view the presenter
     * reports back to.
     */
    override fun getBookingCalendarPresenter(serviceId: Int, additionalServiceIds: List<Int>) : SubstanceBookingCalendarPresenter {
        return SubstanceBookingCalendarPresenter(this, menuController, serviceId, additionalServiceIds)
    }

    override fun initDatesRecycler() {
        super.initDatesRecycler()
        datesRv.addItemDecoration(BookingSubstanceSpaceItemDecoration(context))
    }

    /**
     * The presenter receives the new position before onBookingDateClicked is invoked, so that hook
     * runs after the position has been handed over.
     */
    protected val onBookingDateClick: (Int) -> Unit = { position ->
        bookingDatesAdapter.selectItem(position)
        bookingTimesAdapter.unSelectAll()
        presenter.selectedCalendarItem = null
        presenter.setSelectedDatePosition(position)
        presenter.onBookingDateClicked()
    }

    protected val onBookingTimeClick: (CalendarItem, Int) -> Unit = { calendarItem, position ->
        bookingTimesAdapter.selectItem(position)
        presenter.selectedCalendarItem = calendarItem
    }

    override fun initListeners() {
        super.initListeners()

        // Switching month resets the selection to the first date
        arrowLeft.setOnClickListener {
            // The guard stops index 0 from being selected in an empty dates list, and the
            // presenter is still told about the arrow click either way.
            if (bookingDatesAdapter.itemCount > 0) {
                onBookingDateClick(0)
            }
            presenter.onArrowLeftClicked()
        }

        arrowRight.setOnClickListener {
            if (bookingDatesAdapter.itemCount > 0) {
                onBookingDateClick(0)
            }
            presenter.onArrowRightClicked()
        }
    }

    override fun setMonthDates(dates: List<LocalDateTime>) {
        // With an empty list the container is hidden and the adapter keeps its previous dates
        // instead of being cleared.
        setVisible(containerRecyclerDates, dates.isNotEmpty())

        if (dates.isNotEmpty()) {
            bookingDatesAdapter.setDates(dates)

            // A newly set month always opens scrolled to its first date, which matches the reset
            // to position 0 done by the arrow clicks.
            datesRv.scrollToPosition(0)
        }
    }

    override fun setFreeTimes(items: List<CalendarItem>) {
        bookingTimesAdapter.setItems(items)
    }

    // Changing staff also clears the selected time
    override val onBookingStaffItemClick: (Int, Int) -> Unit = { position, staffId ->
        super.onBookingStaffItemClick.invoke(position, staffId)

        bookingTimesAdapter.unSelectAll()
        presenter.selectedCalendarItem = null
    }
}
