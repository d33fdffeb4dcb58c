/*
 * Presenter that takes the menu config storage and the booking repository from the menu controller
 * once, at construction. Each request passes the presenter's coroutineContext and method
 * references to the view's two callbacks, so the repository reports straight back to the fragment.
 * The title is the stored navigation item title for the BOOKING menu type.
 */
package com.ralvevex.app7282.fragment.booking.category

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.component.MenuConfigStorage
import com.ralvevex.app7282.component.network.repository.BookingRepository
import com.ralvevex.app7282.model.settings.NavigationItem
import timber.log.Timber

class BookingCategoryPresenter(private val view: BookingCategoryContract.View,
                               menuController: MenuController
) : BookingCategoryContract.Presenter() {

    private val menuStorage: MenuConfigStorage = menuController.menuConfigStorage
    private val bookingRepository: BookingRepository = menuController.bookingRepository

    override fun requestBookingCategories() {
        Timber.d("requestBookingCategories")
        bookingRepository.getBookingCategories(coroutineContext, view::onRequestBookingCategoriesSuccess, view::onRequestBookingCategoriesError)
    }

    /**
     * Declared non-null here, though the contract allows null. The fragment still falls back when
     * the title is empty.
     */
    override fun serverTitle(): String {
        return menuStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)
    }
}
