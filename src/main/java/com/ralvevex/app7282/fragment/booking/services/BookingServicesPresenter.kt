/*
 * Backs the booking services list of one category. It loads the category's services through the
 * booking repository and tracks which additional services are ticked in the panel. The panel calls
 * additionalServiceItemClick for each tick and untick, clearAdditionalServices resets the
 * selection, and additionalServiceIds hands out a snapshot for the next screen. The screen title
 * comes from the stored menu config.
 */
package com.ralvevex.app7282.fragment.booking.services

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.component.MenuConfigStorage
import com.ralvevex.app7282.component.network.repository.BookingRepository
import com.ralvevex.app7282.model.settings.NavigationItem
import timber.log.Timber

class BookingServicesPresenter(private val view: BookingServicesContract.View,
                               menuController: MenuController,
                               private val categoryId: Int
) : BookingServicesContract.Presenter() {

    private val menuStorage: MenuConfigStorage = menuController.menuConfigStorage
    private val bookingRepository: BookingRepository = menuController.bookingRepository

    /**
     * NO_SELECTED_SERVICE_ID (-1) until a service with additional services is tapped.
     */
    override var serviceId = NO_SELECTED_SERVICE_ID

    private val selectedAdditionalServiceIds = mutableListOf<Int>()

    /**
     * A copy in selection order, so clearing the selection later does not change a list already
     * handed to the calendar screen.
     */
    override val additionalServiceIds: List<Int>
        get() = ArrayList(selectedAdditionalServiceIds)

    override fun additionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean) {
        if (isAdd) {
            // Ids are not checked for duplicates: ticking the same id twice adds it twice, and one
            // untick then removes only the first occurrence.
            selectedAdditionalServiceIds += additionalServiceId
        } else {
            selectedAdditionalServiceIds -= additionalServiceId
        }
    }

    override fun clearAdditionalServices() {
        selectedAdditionalServiceIds.clear()
    }

    override fun requestBookingServices() {
        Timber.d("requestBookingServices")
        // Both outcomes are passed straight to the view's callbacks.
        bookingRepository.getBookingServices(categoryId, coroutineContext,
                view::onRequestBookingServicesSuccess, view::onRequestBookingServicesError)
    }

    override fun serverTitle(): String {
        return menuStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)
    }

    companion object {
        private const val NO_SELECTED_SERVICE_ID = -1
    }
}
