/*
 * A single open-state property that lets callers drive a side menu.
 */
package com.ralvevex.app7282.activity.menu.navigationcontroller

interface SideMenu {

    var isMenuOpen: Boolean
}
