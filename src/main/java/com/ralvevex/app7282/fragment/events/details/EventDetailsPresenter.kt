/*
 * Loads one event through the repository, keeps the latest copy, and toggles the user's attendance
 * against it, reporting each result to the view. loadEventDetails must succeed first: it stores
 * the id that the subscribe calls send and fills the lateinit event that the attend click reads.
 * After each successful subscribe or unsubscribe, the local copy is flipped so the next click
 * sends the opposite request. Sharing builds a message from the app's share settings and keeps the
 * helper so that onPause can cancel it.
 */
package com.ralvevex.app7282.fragment.events.details

import androidx.fragment.app.Fragment

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.component.network.repository.EventRepository
import com.ralvevex.app7282.model.event.Event
import com.ralvevex.app7282.model.settings.NavigationItem
import com.ralvevex.app7282.model.tool.ShareMessageBuilder
import com.ralvevex.app7282.util.ShareHelper

import timber.log.Timber

class EventDetailsPresenter(private val view: EventDetailsContract.View, private val menuController: MenuController) : EventDetailsContract.Presenter() {

    private val eventRepository: EventRepository = menuController.eventRepository
    private var shareHelper: ShareHelper? = null
    /**
     * Stays -1 until loadEventDetails runs, and the subscription requests send whatever id is
     * stored here.
     */
    private var eventId = NO_EVENT_ID

    private lateinit var event: Event

    override fun serverTitle(): String {
        return menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.EVENTS)
    }

    override fun loadEventDetails(eventId: Long) {
        Timber.d("loadEventDetails")
        this.eventId = eventId
        eventRepository.getEventDetails(eventId, coroutineContext,
            {
                this@EventDetailsPresenter.event = it
                view.onLoadEventSuccess(it)
            }, view::onRequestError)
    }

    override fun onEventAttendClicked() {
        // Reads the cached event, so a click before a load succeeds throws, because event is
        // lateinit.
        if (!event.isSubscribed) subscribe()
        else unSubscribe()
    }

    private fun subscribe() {
        Timber.d("subscribe")
        eventRepository.subscribeEvent(eventId, coroutineContext,
            {
                // Both flags are inverted, so isSubscribed=false with canSubscribe=true becomes
                // true and false, and the next click goes to unSubscribe.
                event = event.copy(canSubscribe = !event.canSubscribe, isSubscribed = !event.isSubscribed)
                view.onSubscribeSuccess()
            }, view::onRequestError)
    }

    private fun unSubscribe() {
        Timber.d("unSubscribe")
        eventRepository.unSubscribeEvent(eventId, coroutineContext,
            {
                event = event.copy(canSubscribe = !event.canSubscribe, isSubscribed = !event.isSubscribed)
                view.onUnSubscribeSuccess()
            }, view::onRequestError)
    }

    override fun onPause() {
        shareHelper?.attemptCancelTask()
    }

    override fun shareEvent(fragment: Fragment, event: Event) {
        val message = ShareMessageBuilder.createShareEventMessage(fragment.context!!, menuController.appConfigStorage.appSettings.shareConfig, event)
        shareHelper = ShareHelper(fragment, message, null, null, menuController.appConfigStorage.appBrand)
        shareHelper!!.share()
    }

    companion object {
        private const val NO_EVENT_ID = -1L
    }
}
