/*
 * Adapts a SlidingRootNav to SideMenu: reading isMenuOpen asks for its opened state, and assigning
 * true or false opens or closes the menu.
 */
package com.ralvevex.app7282.activity.menu.navigationcontroller

import com.yarolegovich.slidingrootnav.SlidingRootNav

class SlidingSideMenu(private val slidingRootNav: SlidingRootNav) : SideMenu {

    override var isMenuOpen: Boolean
        get() = slidingRootNav.isMenuOpened
        set(value) {
            if (value) {
                slidingRootNav.openMenu()
            } else {
                slidingRootNav.closeMenu()
            }
        }
}
