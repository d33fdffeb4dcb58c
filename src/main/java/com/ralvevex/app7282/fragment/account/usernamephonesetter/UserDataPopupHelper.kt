/*
 * Decides whether a request must wait for the name-and-phone dialog. If an account exists but
 * lacks a first name or a phone number, it shows the template's popup and does not call
 * makeRequest. In every other case, including when there is no account, feedMessage goes straight
 * through the callback.
 */
package com.ralvevex.app7282.fragment.account.usernamephonesetter

import androidx.fragment.app.FragmentManager

import com.ralvevex.app7282.activity.menu.MenuController

object UserDataPopupHelper {

    fun showEnterUserDataPopupIfNecessary(feedMessage: String, menuController: MenuController,
                                          fragmentManager: FragmentManager,
                                          makeRequestCallback: MakeRequestCallback) {
        if (menuController.accountManager.isAccountExist()) {
            val account = menuController.accountManager.restoreAccount()
            // Assumes restoreAccount returns an account whenever isAccountExist is true; if it
            // returns null here, the call throws. Only the first name and phone are checked, not
            // the last name.
            if (account!!.firstName.isNullOrEmpty() || account.phoneNumber.isNullOrEmpty()) {
                menuController.mainTemplate.createUserNamePhonePopup()
                        .show(fragmentManager, BaseUserDataInputDialog.TAG)
            } else {
                makeRequestCallback.makeRequest(feedMessage)
            }
        } else {
            makeRequestCallback.makeRequest(feedMessage)
        }
    }
}
