/*
 * Base for drawer states that share a log-out view and an optional adapter; subclasses toggle
 * log-out visibility and supply refreshUserProfile.
 */
package com.ralvevex.app7282.activity.menu.drawerinitializer

import android.view.View

import com.ralvevex.app7282.model.settings.NavigationItem
import com.ralvevex.app7282.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app7282.util.extension.android.setVisible

abstract class BaseNavigationDrawerState(private val adapter: DrawerAdapter?,
        private val logOutView: View) {
        
    protected fun setLogOutVisibility(isVisible: Boolean) {
        logOutView.setVisible(isVisible)
    }
    
    @Throws(Throwable::class)
    fun updateItemCounter(itemType: NavigationItem.MenuType, counter: Int) {
        // Without an adapter the counter update is silently skipped.
        adapter?.updateItemCounter(itemType, counter)
    }
    
    abstract fun refreshUserProfile()
    
}
