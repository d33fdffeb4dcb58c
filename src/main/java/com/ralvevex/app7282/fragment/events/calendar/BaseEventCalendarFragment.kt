/*
 * Abstract screen that shows a month calendar with the days that have events marked, plus a list
 * of events, leaving the layout, fonts, list adapter and toolbar title to subclasses. The host
 * activity must act as a MenuController, captured in onAttach before onViewCreated builds the
 * presenter and styles the calendar with its brand color. Views are set up first, then events for
 * the current moment are requested, and each month swipe requests that month's events. The
 * presenter answers through the success and error callbacks, which switch the ViewFlipper to its
 * content child and update the calendar marks or the list.
 */
package com.ralvevex.app7282.fragment.events.calendar

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.base.fragment.BaseFragment
import com.ralvevex.app7282.model.event.Event
import com.ralvevex.app7282.model.event.EventCalendarItem
import com.ralvevex.app7282.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app7282.util.extension.android.castActivity
import com.ralvevex.app7282.util.extension.android.colorizeBackgroundDrawableStroke
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.view.EventCalendarView
import com.prolificinteractive.materialcalendarview.CalendarDay
import timber.log.Timber
import java.util.Calendar
import java.util.Locale

abstract class BaseEventCalendarFragment : BaseFragment(), EventCalendarContract.View {

    companion object {
        @JvmStatic
        val TAG: String = BaseEventCalendarFragment::class.java.simpleName
        /**
         * Index of the content child in viewFlipper; both success callbacks and the error callback
         * switch to it.
         */
        private const val CONTENT_VIEW_CHILD_ID = 1
    }

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val viewFlipper: ViewFlipper by view(R.id.event_calendar_view_flipper)
    protected val calendarView: EventCalendarView by view(R.id.calendar)
    /**
     * Assigned in onAttach; reading it before attachment throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var menuController: MenuController
    private val eventsRv: RecyclerView by view(R.id.events_recycler)
    override lateinit var presenter: EventCalendarContract.Presenter
    /**
     * Loaded lazily on first use, so the fragment must be attached then or context!! throws. The
     * same instance is stroke-colored and handed to the circle decorator.
     */
    internal val calendarCircleIconBg: Drawable? by lazy { ContextCompat.getDrawable(context!!, R.drawable.background_calendar_circle) }

    override val isDrawerEnabled: Boolean
        get() = false
    abstract val textFontPath: String
    abstract val headerFontPath: String
    abstract val recyclerAdapter: EventCalendarRecyclerAdapter

    @get:LayoutRes
    abstract val layoutRes: Int

    abstract fun setToolbarTitle(title: String)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        // A new presenter is built on every view creation, using the menuController captured in
        // onAttach.
        presenter = EventCalendarPresenter(this, menuController)

        initCalendarView()
        initRecycler()

        val calendar = Calendar.getInstance()
        // First load uses the current time; later loads come from the month listener below.
        presenter.loadEventsFullCalendar(calendar.timeInMillis)
    }

    @CallSuper
    open fun initCalendarView() {
        calendarCircleIconBg?.colorizeBackgroundDrawableStroke(menuController.brandColor)
        with(calendarView) {
            // The settings run later from the view's message queue, so a subclass override that
            // calls super and then reads calendar state runs before they are applied.
            post {
                with(calendarView) {
                    setSelectionColor(menuController.brandColor)
                    setHeaderTextAppearance(android.R.style.TextAppearance_Medium)
                    setCurrentDate(Calendar.getInstance())
                    setHeaderTextTypeFace(headerFontPath)
                    setTextTypeFace(textFontPath)
                    // Builds a Calendar from the shown day's year, month and day, keeping the
                    // current time of day, and asks the presenter to load that period.
                    setOnMonthChangedListener { widget, date ->
                        val calendar = Calendar.getInstance(Locale.getDefault())
                        calendar.set(date.year, date.month, date.day)
                        presenter.loadEventsCalendar(calendar.timeInMillis)
                    }

                    addDecorator(calendarCircleIconBg?.let { drawable -> CircleCalendarDecorator(drawable) })
                }
            }
        }
    }

    private fun initRecycler() {
        with(eventsRv) {
            // Row content changes do not resize the RecyclerView, so relayout of the parent is
            // skipped.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = recyclerAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume so the title is restored when returning to this screen.
        val title = getString(R.string.CALENDAR)
        setToolbarTitle(title)
    }

    override fun onCalendarEventItemClick(eventId: Long) {
        Timber.d("onCalendarEventItemClick, eventId = $eventId")
        menuController.navigationController.goEventDetails(eventId)
    }

    override fun onLoadEventsCalendarSuccess(eventsCalendar: List<EventCalendarItem>) {
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID

        // Each event day is marked as selected; earlier selections are not cleared here, so marks
        // from earlier loads stay.
        for (calendarItem in eventsCalendar) {
            val calendarDay = CalendarDay.from(calendarItem.day.toDate())
            calendarView.setDateSelected(calendarDay, true)
        }
    }

    @CallSuper
    override fun onLoadEventsSuccess(events: List<Event>) {
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID

        // An empty result hides the list without clearing the adapter, so older rows remain in it,
        // hidden.
        eventsRv.setVisible(events.isNotEmpty())
        if (events.isNotEmpty()) {
            recyclerAdapter.setEvents(events)
        }
    }

    override fun onLoadEventsError(errorId: Int?, errorMsg: String?) {
        // After the toast the flipper still moves to the content child rather than staying on the
        // previous one.
        context!!.showErrorToast(errorId, errorMsg)
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID
    }
}
