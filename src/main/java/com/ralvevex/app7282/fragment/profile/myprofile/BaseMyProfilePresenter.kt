/*
 * Loads the user's profile through the account repository, passes the success or error to the
 * view, and reads the account screen's configured menu title.
 */
package com.ralvevex.app7282.fragment.profile.myprofile

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.settings.NavigationItem

class BaseMyProfilePresenter(private val view: BaseMyProfileContract.View,
                             private val menuController: MenuController) : BaseMyProfileContract.Presenter() {

    override fun requestMyProfile() {
        // Runs in the presenter's coroutine context, and exactly one view callback receives the
        // outcome.
        menuController.myAccountRepository.getAppProfile(coroutineContext, view::onMyProfileReceived, view::onProfileRequestError)
    }

    override fun getTitle(): String = menuController.menuConfigStorage
            .findNavigationItemTitleByType(NavigationItem.MenuType.MY_ACCOUNT)
}
