/*
 * Gives the toolbar the same open, close and back behaviour as the drawer controller, but the menu
 * comes from a SlidingRootNav instead of the drawer layout. The toggle is only built and synced,
 * not added as a drawer listener. Open and close notifications therefore come from the drag state
 * listener: a drag start hides the keyboard, and a drag end posts DrawerOpenedEvent or calls
 * onMenuClosedListener depending on where the menu ended. turnOn unlocks the menu and makes the
 * navigation icon open it; turnOff locks the menu and makes the icon pop the fragment back stack.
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
import com.yarolegovich.slidingrootnav.SlidingRootNav
import com.yarolegovich.slidingrootnav.callback.DragStateListener

import org.greenrobot.eventbus.EventBus

class SlidingActionBarController(activity: AppCompatActivity,
                                 drawer: AnimationSpeedDrawerLayout,
                                 private val mSlidingRoot: SlidingRootNav,
                                 toolbar: Toolbar,
                                 template: AbstractMenuTemplate,
                                 onMenuClosedListener: BaseActionBarController.OnMenuClosedListener) :
    BaseActionBarController(activity, toolbar, template) {
        
    init {
        mDrawerToggle = ActionBarDrawerToggle(activity, drawer, toolbar,
            R.string.OPEN_NAVIGATION_DRAWER, R.string.CLOSE_NAVIGATION_DRAWER)
        mDrawerToggle!!.syncState()
        mSlidingRoot.layout.addDragStateListener(object : DragStateListener {
            override fun onDragStart() {
                activity.hideKeyboard()
            }
            
            // The boolean argument is ignored and the menu's own state is read instead. Each check
            // stands alone, so a drag ending neither fully opened nor fully closed fires nothing.
            override fun onDragEnd(b: Boolean) {
                if (mSlidingRoot.isMenuOpened) {
                    EventBus.getDefault().post(DrawerOpenedEvent())
                }
                if (mSlidingRoot.isMenuClosed) {
                    onMenuClosedListener.onMenuClosed()
                }
            }
        })
    }
    
    override fun turnOn() {
        super.turnOn()
        mSlidingRoot.setMenuLocked(false)
        // Each call installs a fresh listener that replaces the one set by turnOff, so the icon's
        // behaviour follows whichever method ran last.
        mToolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Opening only from the closed state means clicks on an already open menu do
                // nothing.
                if (mSlidingRoot.isMenuClosed) {
                    mSlidingRoot.openMenu()
                }
            }
        })
    }
    
    override fun turnOff() {
        super.turnOff()
        // The menu is locked before the back handler is installed, so no drag can open it while
        // the icon acts as back.
        mSlidingRoot.setMenuLocked(true)
        mToolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                mActivity.supportFragmentManager.popBackStack()
            }
        })
    }
    
}
