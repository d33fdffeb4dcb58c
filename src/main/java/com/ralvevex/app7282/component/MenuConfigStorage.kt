/*
 * Declares the contract for caching a menu configuration and looking up its navigation items by
 * type or by id.
 */
package com.ralvevex.app7282.component

import com.ralvevex.app7282.model.settings.NavigationItem
import com.ralvevex.app7282.model.settings.menu.MenuConfig

interface MenuConfigStorage {
    val isValid: Boolean
    fun store(menuConfig: MenuConfig)
    fun disposeCache()

    val menuConfig: MenuConfig
    val navigationItems: List<NavigationItem>
    /**
     * The result is nullable, so callers must handle a type with no id.
     */
    fun findNavigationItemId(type: NavigationItem.MenuType): Int?
    fun findNavigationItemTitleById(itemId: Int): String
    fun findNavigationItemTitleByType(type: NavigationItem.MenuType): String
}
