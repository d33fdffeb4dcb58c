/*
 * Connects the toolbar to a drawer layout through a drawer toggle whose callbacks hide the
 * keyboard and post DrawerOpenedEvent when the drawer opens, and notify onMenuClosedListener when
 * it closes. turnOn unlocks the drawer, while turnOff locks it closed and sends navigation icon
 * clicks to onClick, which pops the fragment back stack. The constructor registers the toggle as a
 * drawer listener before syncing it, so toggle and drawer agree from the start.
 */
package com.ralvevex.app7282.activity.menu.actionbarcontroller

import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app7282.util.extension.android.hideKeyboard
import com.ralvevex.app7282.view.navigationdrawer.ActionBarDrawerToggle
import com.ralvevex.app7282.view.navigationdrawer.AnimationSpeedDrawerLayout

import org.greenrobot.eventbus.EventBus

class DrawerActionBarController(activity: AppCompatActivity,
                                private val mDrawer: AnimationSpeedDrawerLayout,
                                toolbar: Toolbar,
                                template: AbstractMenuTemplate,
                                onMenuClosedListener: BaseActionBarController.OnMenuClosedListener) :
    BaseActionBarController(activity, toolbar, template), View.OnClickListener {
        
    init {
        mDrawerToggle = object : ActionBarDrawerToggle(activity, mDrawer, toolbar,
            R.string.OPEN_NAVIGATION_DRAWER, R.string.CLOSE_NAVIGATION_DRAWER) {
            
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                activity.hideKeyboard()
                EventBus.getDefault().post(DrawerOpenedEvent())
            }
            
            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                onMenuClosedListener.onMenuClosed()
            }
        }
        // Without this registration the overridden onDrawerOpened and onDrawerClosed callbacks
        // would never run; syncState then aligns the toggle with the drawer's current state.
        mDrawer.addDrawerListener(mDrawerToggle!!)
        mDrawerToggle!!.syncState()
    }
    
    override fun turnOn() {
        super.turnOn()
        // Clearing the listener removes the back-stack handler that turnOff installs, so turnOn
        // and turnOff can be called in either order.
        mDrawerToggle!!.toolbarNavigationClickListener = null
        // 0: drawer unlocked
        mDrawer.setDrawerLockMode(0)
    }
    
    override fun turnOff() {
        super.turnOff()
        // Routing navigation clicks to this class makes the icon pop the back stack while the
        // drawer is locked.
        mDrawerToggle!!.toolbarNavigationClickListener = this
        // 1: drawer locked closed
        mDrawer.setDrawerLockMode(1)
    }
    
    override fun onClick(v: View) {
        mActivity.supportFragmentManager.popBackStack()
    }
    
}
