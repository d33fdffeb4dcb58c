/*
 * Drawer state that, on each profile refresh, sets logout visibility from whether the account
 * manager reports an existing account.
 */
package com.ralvevex.app7282.activity.menu.drawerinitializer

import android.view.View
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.recycler.adapter.drawer.DrawerAdapter

class BlueberryNavigationDrawerState(
        drawerAdapter: DrawerAdapter, logOutView: View, val menuController: MenuController
) : BaseNavigationDrawerState(drawerAdapter, logOutView) {

    override fun refreshUserProfile() {
        setLogOutVisibility(menuController.accountManager.isAccountExist)
    }
}
