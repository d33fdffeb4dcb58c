/*
 * Runs the event calendar screen in the substance style. It sets up a custom toolbar, then lets
 * the base class build the screen. Each date picked on the calendar becomes a millisecond
 * timestamp that is passed to the presenter. When the loaded events arrive, an empty-state image
 * is shown or hidden depending on whether the list has any entries.
 */
package com.ralvevex.app7282.fragment.events.calendar

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.event.Event
import com.ralvevex.app7282.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app7282.util.initSubstanceToolbar
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.view.substance.SubstanceToolbarLayout
import timber.log.Timber
import java.util.Calendar
import java.util.Locale

class SubstanceEventCalendarFragment : BaseEventCalendarFragment() {

    companion object {
        val TAG: String = SubstanceEventCalendarFragment::class.java.simpleName

        fun newInstance(): SubstanceEventCalendarFragment = SubstanceEventCalendarFragment()
    }

    override val headerFontPath: String = "fonts/avenir_black.ttf"

    override val textFontPath: String = "fonts/avenir_roman.ttf"

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
    private val emptyView by view<ImageView>(R.id.empty_view)

    /**
     * Built lazily on first access, so menuController is read at that point rather than when the
     * fragment object is constructed.
     */
    override val recyclerAdapter: EventCalendarRecyclerAdapter by lazy { EventCalendarRecyclerAdapter(menuController, this) }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // Configures the substance toolbar from the shared toolbar before the base setup runs.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
    }

    override fun initCalendarView() {
        super.initCalendarView()
        // The listener is attached inside post, so it is set only after the calendar's pending UI
        // work on the main thread has run.
        calendarView.apply { post { setOnDateChangedListener { _, date, _ ->
            val calendar = Calendar.getInstance(Locale.getDefault())
            // set(year, month, day) keeps the current time of day from getInstance, so picking a
            // day at 14:30 yields that day at 14:30, not at midnight.
            calendar.set(date.year, date.month, date.day)
            presenter.loadEventsByDate(calendar.timeInMillis)
        } } }
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onLoadEventsSuccess(events: List<Event>) {
        super.onLoadEventsSuccess(events)
        // Passes true for an empty list and false otherwise, so the image tracks each new result.
        emptyView.setVisible(events.isEmpty())
    }

    override val layoutRes: Int
        get() = R.layout.fragment_event_calendar_substance
}
