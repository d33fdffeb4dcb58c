/*
 * Sends a password change through the account repository taken from the menu controller.
 */
package com.ralvevex.app7282.fragment.changepassword

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.component.network.repository.MyAccountRepository

class ChangePasswordPresenter(
        private val view: ChangePasswordContract.View,
        menuController: MenuController
) : ChangePasswordContract.Presenter() {

    private val myAccountRepository: MyAccountRepository = menuController.myAccountRepository

    override fun requestChangePassword(currentPassword: String, newPassword: String) {
        // The view's methods are passed as function references, so the repository reports straight
        // to the view; the presenter's coroutineContext is passed along with them.
        myAccountRepository.changePassword(currentPassword, newPassword, coroutineContext,
                view::onPasswordChanged, view::onRequestError)
    }
}
