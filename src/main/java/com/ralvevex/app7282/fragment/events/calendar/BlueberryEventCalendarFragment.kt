/*
 * Runs the Blueberry-styled event calendar screen on top of BaseEventCalendarFragment. It styles
 * the toolbar and status bar, lets the base class set up the view, then sets up the sliding panel
 * and shows today in the date header. Each day picked on the calendar updates the header and asks
 * the presenter for that day's events. Loaded events toggle an empty-state container before the
 * base class handles them.
 */
package com.ralvevex.app7282.fragment.events.calendar

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.event.Event
import com.ralvevex.app7282.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app7282.util.getSpaceDate
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import org.joda.time.LocalDateTime
import timber.log.Timber
import java.util.Calendar
import java.util.Locale

class BlueberryEventCalendarFragment : BaseEventCalendarFragment() {

    private val statusBar by view<View>(R.id.statusBar)
    private val slidingLayout by view<SlidingUpPanelLayout>(R.id.sliding_layout)
    val dateView by view<TextView>(R.id.date)
    private val containerEmpty by view<LinearLayout>(R.id.container_empty)

    override val headerFontPath = "fonts/montserrat_medium.ttf"
    override val textFontPath = "fonts/montserrat_regular.ttf"
    override val layoutRes = R.layout.fragment_event_calendar_blueberry

    override val recyclerAdapter: EventCalendarRecyclerAdapter by lazy {
        EventCalendarRecyclerAdapter(menuController, this@BlueberryEventCalendarFragment)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // Runs before super.onViewCreated, so the base setup sees a toolbar and status bar that
        // are already styled.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        initSlidingLayout()

        // The header starts at the current date and time, formatted by getSpaceDate, until a day
        // is picked.
        dateView.text = LocalDateTime.now().getSpaceDate()
    }

    private fun initSlidingLayout() {
        // A shadow height of 0 draws the panel with no shadow.
        slidingLayout.shadowHeight = SLIDING_PANEL_SHADOW_HEIGHT
        // getDimension returns a float pixel size, and toInt truncates it to the integer that
        // panelHeight takes.
        slidingLayout.panelHeight = slidingLayout.resources.getDimension(R.dimen.events_calendar_panel_height).toInt()
    }

    override fun initCalendarView() {
        super.initCalendarView()

        // The listener is attached inside post, so it is set only after the work already queued on
        // the calendar view has run.
        calendarView.post {
            calendarView.setOnDateChangedListener { _, calendarDay, _ ->
                val calendar = Calendar.getInstance(Locale.getDefault()).also {
                    // Only year, month and day are replaced, so the calendar keeps the current
                    // time of day from getInstance.
                    it[calendarDay.year, calendarDay.month] = calendarDay.day
                }
                dateView.text = LocalDateTime.fromCalendarFields(calendar).getSpaceDate()
                // The timestamp sent carries the picked date plus the current time of day, because
                // the time fields are never cleared.
                presenter.loadEventsByDate(calendar.timeInMillis)
            }
        }
    }

    // Ignores the given title and always shows the calendar title
    override fun setToolbarTitle(title: String) {
        toolbar.title = getString(R.string.CALENDAR)
    }

    // Show empty view if events list is empty.
    override fun onLoadEventsSuccess(events: List<Event>) {
        // The empty container shows only for an empty list and is set before the base class
        // handles the events.
        containerEmpty.setVisible(events.isEmpty())
        super.onLoadEventsSuccess(events)
    }

    companion object {
        private const val SLIDING_PANEL_SHADOW_HEIGHT = 0

        fun newInstance(): BlueberryEventCalendarFragment = BlueberryEventCalendarFragment()
    }
}
