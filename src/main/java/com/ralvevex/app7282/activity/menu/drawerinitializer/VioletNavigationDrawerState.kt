/*
 * Shows the drawer's logout button only while the account manager can restore an account, and
 * checks this again on every refreshUserProfile call.
 */
package com.ralvevex.app7282.activity.menu.drawerinitializer

import android.view.View
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.recycler.adapter.drawer.DrawerAdapter

class VioletNavigationDrawerState(adapter: DrawerAdapter?, logOutView: View, val menuController: MenuController) : BaseNavigationDrawerState(adapter, logOutView) {
    override fun refreshUserProfile() {
        setLogOutVisibility(menuController.accountManager.restoreAccount() != null)
    }
}
