/*
 * Sends a first name, last name and phone in one contact-info request. The stored email is reused,
 * since this dialog does not ask for one.
 */
package com.ralvevex.app7282.fragment.account.usernamephonesetter

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.account.ClientContactInfo

/**
 * Sends the name and phone with the stored account's email, and updates the stored account once
 * the server has accepted them.
 */
class UserNamePhonePresenter(private val view: UserNamePhoneContract.View,
                             menuController: MenuController) : UserNamePhoneContract.Presenter() {

    private val myAccountRepository = menuController.myAccountRepository
    private val accountManager = menuController.accountManager

    override fun attemptSetInfo(firstName: String?, lastName: String?, phoneNumber: String?) {
        // With no stored account, the email is sent as null.
        val email = accountManager.restoreAccount()?.email
        myAccountRepository.changeContactInfo(ClientContactInfo(firstName, lastName, phoneNumber, email),
                coroutineContext,
                {
                    accountManager.setAccountUserName(firstName, lastName)
                    // The email is not written back because it was sent unchanged.
                    accountManager.setAccountPhoneNumber(phoneNumber)
                    view.onChangeContactInfoSuccess()
                },
                view::showErrorToast)
    }
}
