/*
 * Fetches events page by page from EventRepository and reports the results to the view. Between
 * requests it keeps a cursor, which is the id of the last event received, plus isLast and
 * isLoading flags that together decide shouldLoadMore. loadEvents asks for the first page with a
 * null cursor, and loadMoreEvents passes the stored cursor. On success, both update this state in
 * onEventsLoaded before notifying the view. Attend clicks go to subscribe or unsubscribe, and
 * sharing keeps the latest ShareHelper so that onPause can cancel it.
 */
package com.ralvevex.app7282.fragment.events.list

import androidx.fragment.app.Fragment

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.component.network.repository.EventRepository
import com.ralvevex.app7282.model.event.Event
import com.ralvevex.app7282.model.event.EventsResponseModel
import com.ralvevex.app7282.model.settings.NavigationItem
import com.ralvevex.app7282.model.tool.ShareMessageBuilder
import com.ralvevex.app7282.util.ShareHelper

import timber.log.Timber

class EventsPresenter(private val view: EventsContract.View, private val menuController: MenuController)
    : EventsContract.Presenter() {

    private val eventRepository: EventRepository = menuController.eventRepository

    /**
     * The paging cursor; it stays null until a non-empty page arrives.
     */
    private var lastEventId: Long? = null
    private var shareHelper: ShareHelper? = null
    private var isLast: Boolean = false
    /**
     * Set true when a request starts and false on success or failure, so shouldLoadMore refuses to
     * start paging while a request is running.
     */
    private var isLoading: Boolean = false

    override fun serverTitle() = menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.EVENTS)

    override fun loadEvents() {
        Timber.d("loadEvents")
        isLoading = true
        // The null cursor asks for the first page; state is updated before the view sees the data.
        eventRepository.getEvents(null, coroutineContext, {
            onEventsLoaded(it)
            view.onGetEventsSuccess(it)
        }, { errorId, errorMsg ->
            isLoading = false
            view.onRequestError(errorId, errorMsg)
        })
    }

    override fun loadMoreEvents() {
        Timber.d("loadMoreEvents")
        isLoading = true
        eventRepository.getEvents(lastEventId, coroutineContext, {
            onEventsLoaded(it)
            view.onLoadMoreEventsSuccess(it)
        }, { errorId, errorMsg ->
            isLoading = false
            view.onRequestError(errorId, errorMsg)
        })
    }

    private fun onEventsLoaded(response: EventsResponseModel) {
        isLoading = false
        isLast = response.isLast
        // An empty page leaves the cursor alone: if one page ends at id 40 and the next is empty,
        // lastEventId stays 40.
        response.data.takeIf { it.isNotEmpty() }?.let {
            lastEventId = it[it.size - 1].id
        }
    }

    /**
     * True only when the server has not marked the last page and no request is running.
     */
    override fun shouldLoadMore() = !isLast && !isLoading

    private fun subscribeEvent(eventId: Long) {
        // Success asks the view to refresh just this event; failure goes straight to
        // view.onRequestError.
        eventRepository.subscribeEvent(eventId, coroutineContext, {
            view.updateEvent(eventId)
        }, view::onRequestError)
    }

    private fun unSubscribeEvent(eventId: Long) {
        eventRepository.unSubscribeEvent(eventId, coroutineContext, {
            view.updateEvent(eventId)
        }, view::onRequestError)
    }

    override fun onEventAttendClicked(eventId: Long, isSubscribe: Boolean) {
        if (isSubscribe)
            subscribeEvent(eventId) else unSubscribeEvent(eventId)
    }

    override fun onPause() {
        // Only the most recently created helper is held, so only its task can be cancelled here.
        shareHelper?.attemptCancelTask()
    }

    override fun shareEvent(fragment: Fragment, event: Event) {
        Timber.d("shareEvent")
        val shareConfig = menuController.appConfigStorage.appSettings.shareConfig
        // context!! throws if the fragment is not attached when sharing starts.
        val message = ShareMessageBuilder.createShareEventMessage(fragment.context!!, shareConfig, event)
        // Replaces any earlier helper, which onPause can then no longer reach.
        shareHelper = ShareHelper(fragment, message, null, null,
                menuController.appConfigStorage.appBrand)
        shareHelper?.share()
    }
}
