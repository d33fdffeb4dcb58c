/*
 * Keeps the substance drawer's profile view and log-out view in step with the stored account. Each
 * refreshUserProfile call restores the account from the account manager and shows log-out only
 * when an account exists. It then fills the profile view with that account or sets the view to its
 * no-account state.
 */
package com.ralvevex.app7282.activity.menu.drawerinitializer

import android.view.View
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.account.acountmodel.Account
import com.ralvevex.app7282.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app7282.view.substance.SubstanceDrawerUserProfileView

class SubstanceNavigationDrawerState(adapter: DrawerAdapter,
                                     private val userProfileView: SubstanceDrawerUserProfileView?,
                                     logOutView: View,
                                     val menuController: MenuController)
    : BaseNavigationDrawerState(adapter, logOutView) {

    override fun refreshUserProfile() {
        val userAccount = menuController.accountManager.restoreAccount()
        setLogOutVisibility(userAccount != null)
        setUserProfile(userAccount)
    }

    private fun setUserProfile(account: Account?) {
        // A null profile view makes this a no-op, while log-out visibility has already been
        // updated by the caller.
        userProfileView?.let { profileView ->
            if (account != null) {
                profileView.setUserAccount(account)
            }
            if (account == null) {
                profileView.setNoUserAccount()
            }
        }
    }
}
