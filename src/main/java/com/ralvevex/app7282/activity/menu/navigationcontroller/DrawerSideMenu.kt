/*
 * Adapts an AnimationSpeedDrawerLayout to SideMenu: isMenuOpen reads and sets the drawer on the
 * START edge, which is left in left-to-right layouts and right in right-to-left ones.
 */
package com.ralvevex.app7282.activity.menu.navigationcontroller

import androidx.core.view.GravityCompat
import com.ralvevex.app7282.view.navigationdrawer.AnimationSpeedDrawerLayout

class DrawerSideMenu(private val drawerLayout: AnimationSpeedDrawerLayout) : SideMenu {

    override var isMenuOpen: Boolean
        get() = drawerLayout.isDrawerOpen(GravityCompat.START)
        set(value) {
            if (value) {
                drawerLayout.openDrawer(GravityCompat.START)
            } else {
                drawerLayout.closeDrawer(GravityCompat.START)
            }
        }
}
