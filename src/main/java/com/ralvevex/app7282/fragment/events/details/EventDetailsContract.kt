package com.ralvevex.app7282.fragment.events.details

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.model.event.Event

/**
 * Pairs the event details view's callbacks with the presenter's actions. The view also receives
 * swipe-to-refresh events and drawer-option calls.
 */
interface EventDetailsContract {

    interface View : SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {

        fun onLoadEventSuccess(event: Event)

        /**
         * Both values are nullable, so an error can arrive with an id, with a message, with both
         * or with neither.
         */
        fun onRequestError(errorId: Int?, errorMsg: String?)

        fun onSubscribeSuccess()

        fun onUnSubscribeSuccess()
    }

    abstract class Presenter : BasePresenter() {

        abstract fun loadEventDetails(eventId: Long)

        /**
         * Takes no event argument, unlike shareEvent.
         */
        abstract fun onEventAttendClicked()

        abstract fun shareEvent(fragment: Fragment, event: Event)

        abstract fun onPause()

        abstract fun serverTitle(): String?
    }
}
