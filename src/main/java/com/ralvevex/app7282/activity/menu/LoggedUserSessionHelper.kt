/*
 * Pairs each account change in the given account manager with a matching event on the default
 * EventBus, so subscribers learn of logins and logouts.
 */
package com.ralvevex.app7282.activity.menu

import com.ralvevex.app7282.component.AccountManager
import com.ralvevex.app7282.model.account.acountmodel.Account
import com.ralvevex.app7282.model.eventbus.profile.UserLoggedInEvent
import com.ralvevex.app7282.model.eventbus.profile.UserLoggedOutEvent
import org.greenrobot.eventbus.EventBus

object LoggedUserSessionHelper {

    fun logInUser(accountManager: AccountManager, account: Account) {
        // The account is stored before the event is posted.
        accountManager.storeAccount(account)
        EventBus.getDefault().post(UserLoggedInEvent())
    }

    fun logOutUser(accountManager: AccountManager) {
        accountManager.removeAccount()
        EventBus.getDefault().post(UserLoggedOutEvent())
    }
}
