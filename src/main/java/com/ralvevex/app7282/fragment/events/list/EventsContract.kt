/*
 * Splits the events list screen into a presenter and a view. The Presenter handles first-page
 * loading, paging, attend toggling, sharing and a pause hook. The View receives success results,
 * single-event updates and errors back. The View also extends swipe-to-refresh, the adapter's four
 * click listeners and the drawer option interface, so one fragment object can serve as every one
 * of these listeners.
 */
package com.ralvevex.app7282.fragment.events.list

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.model.event.Event
import com.ralvevex.app7282.model.event.EventsResponseModel
import com.ralvevex.app7282.recycler.adapter.event.list.BaseEventAdapter

interface EventsContract {

    abstract class Presenter: BasePresenter() {
        abstract fun loadEvents()
        abstract fun loadMoreEvents()
        /**
         * Answers whether another page may be requested now.
         */
        abstract fun shouldLoadMore(): Boolean
        abstract fun onEventAttendClicked(eventId: Long, isSubscribe: Boolean)
        /**
         * Nullable, so the screen must handle a missing server title.
         */
        abstract fun serverTitle(): String?
        abstract fun onPause()
        abstract fun shareEvent(fragment: Fragment, event: Event)
    }

    interface View : SwipeRefreshLayout.OnRefreshListener, BaseEventAdapter.OnEventItemClickListener,
            BaseEventAdapter.OnEventShareItemClickListener, BaseEventAdapter.OnEventAttendItemClickListener,
            BaseEventAdapter.OnEventLocationClickListener, OnDrawerOptionEnabled {
        fun onGetEventsSuccess(eventsResponseModel: EventsResponseModel)
        fun onLoadMoreEventsSuccess(eventsResponseModel: EventsResponseModel)
        /**
         * Asks the view to refresh one event by id after its attend state changes.
         */
        fun updateEvent(eventId: Long)
        /**
         * Both arguments are nullable, so the view must handle an error that has no id or no
         * message.
         */
        fun onRequestError(errorId: Int?, errorMsg: String?)
    }
}
