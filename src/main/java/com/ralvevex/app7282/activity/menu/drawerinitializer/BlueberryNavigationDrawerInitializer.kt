/*
 * Configures the drawer menu of an activity that also acts as MenuController, and returns a state
 * object for later updates. It locks the DrawerLayout's start drawer closed and sets up the
 * RecyclerView with the template's decorations. It then builds the item list: an optional
 * back-to-admin entry first, then every configured navigation item except settings, which has its
 * own container below the list. The hide icon, settings and logout views get click handlers that
 * go through the SlidingRootNav and the navigation controller. The returned
 * BlueberryNavigationDrawerState holds the adapter and logout view, and its profile is refreshed
 * once before it is returned.
 */
package com.ralvevex.app7282.activity.menu.drawerinitializer

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.DrawerItem
import com.ralvevex.app7282.model.settings.NavigationItem
import com.ralvevex.app7282.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app7282.view.navigationdrawer.AnimationSpeedDrawerLayout
import com.yarolegovich.slidingrootnav.SlidingRootNav
import timber.log.Timber

object BlueberryNavigationDrawerInitializer {
    fun init(
            activity: Activity, drawer: AnimationSpeedDrawerLayout, slidingRoot: SlidingRootNav
    ): BaseNavigationDrawerState {
        // The activity must implement MenuController; any other Activity makes this cast throw
        // ClassCastException.
        val menuController = activity as MenuController
        return initNavigationDrawer(activity, menuController, drawer, slidingRoot)
    }

    private fun initNavigationDrawer(
            activity: Activity, menuController: MenuController, drawer: AnimationSpeedDrawerLayout,
            slidingRoot: SlidingRootNav
    ): BaseNavigationDrawerState {
        Timber.d("initNavigationDrawer")

        val menuTemplate = menuController.menuTemplate

        // Swiping cannot open the DrawerLayout's start drawer; the menu shown here is closed
        // through slidingRoot instead.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START)
        drawer.resetAnimationDuration()

        // used to represent a grid or list of views
        val recyclerView = activity.findViewById<RecyclerView>(R.id.navigation_recycler)
        // inform RecyclerView that its size does not depend on the adapter contents
        recyclerView.setHasFixedSize(true)
        // to define the layout for list style - LinearLayoutManager
        val layoutManager = LinearLayoutManager(activity)
        // LinearLayoutManager instance to set it in RecyclerView
        recyclerView.layoutManager = layoutManager
        // set the side where the vertical scrollbar will be displayed, depending on the layout direction
        recyclerView.verticalScrollbarPosition = getScrollBarPosition(activity)

        for (itemDecoration in menuTemplate.getItemDecorations(activity)) {
            recyclerView.addItemDecoration(itemDecoration)
        }

        // Each item picks its icon by MenuType ordinal, so this order must follow the enum's
        // declaration order. The first constant takes the feed icon, and the eleventh takes the
        // addon icon.
        val icons = arrayOf(
                menuTemplate.drawerFeedIcon, menuTemplate.drawerShopIcon, menuTemplate.drawerMyProfileIcon,
                menuTemplate.drawerAboutIcon, menuTemplate.drawerGalleryIcon, menuTemplate.drawerChatIcon,
                menuTemplate.drawerMySettingsIcon, menuTemplate.drawerBookingIcon, menuTemplate.drawerEventIcon,
                menuTemplate.drawerTourIcon, menuTemplate.drawerAddonIcon
        )

        val drawerItems = ArrayList<DrawerItem>()

        // Shown only while an app id is stored. It has no menu type, -1 as id and counter, and it
        // is always placed above the configured items.
        if (menuController.appIdStorage.isStored) {
            drawerItems.add(DrawerItem(
                    menuTemplate.drawerBackToAdminIcon, activity.getString(R.string.BACK_TO_ADMIN), null, -1, -1,
                    Runnable {
                        // Clears the cache before finishing, so the activity that is shown next
                        // does not reuse this app's cached data.
                        menuController.disposeCache()
                        activity.finish()
                    }
            ))
        }

        // Each navigation item destructures into its menu type, its title and its id, in that
        // order.
        for ((type, s, id) in menuController.menuConfigStorage.navigationItems) {
            if (type == NavigationItem.MenuType.MY_SETTINGS) {
                // Settings has its own container outside the list
                continue
            }
            // count of unread messages on DrawerItem
            val counter = menuController.unreadMessagesConfig.unreadCounter
            // Every item receives the same unread counter, read from the shared unread-messages
            // config.
            drawerItems.add(DrawerItem(
                    icons[type.ordinal], s, type, id, counter,
                    menuController.navigationController.getDrawerRunnables(type, id, true)
            ))
        }

        // adapter showing the drawer items
        val drawerAdapter = DrawerAdapter(drawerItems, menuController)
        recyclerView.adapter = drawerAdapter // set the adapter to recycler view

        // clicking the hide icon closes the menu
        activity.findViewById<ImageView>(R.id.drawer_hide_icon).setOnClickListener { slidingRoot.closeMenu() }

        val button_setting = activity.findViewById<LinearLayout>(R.id.settings_container)
        val settingsId = menuController.menuConfigStorage
                .findNavigationItemId(NavigationItem.MenuType.MY_SETTINGS)
        // No MY_SETTINGS entry in the config means the settings container is removed from the
        // layout.
        if (settingsId == null) {
            button_setting.visibility = View.GONE
        } else {
            button_setting.setOnClickListener {
                Timber.d("onSettingsClick")
                // Runs the same runnable a list item of that type would get, using the id found in
                // the config.
                menuController.navigationController
                        .getDrawerRunnables(NavigationItem.MenuType.MY_SETTINGS, settingsId, true).run()
            }
        }

        val logOutView = activity.findViewById<LinearLayout>(R.id.logout_container)
        logOutView.setOnClickListener {
            Timber.d("onLogoutClick")
            // The menu is closed first, then the user is logged out, and only after that is the
            // home page opened.
            slidingRoot.closeMenu()
            menuController.navigationController.goLogOut()
            menuController.navigationController.goHomePage()
        }

        val state = BlueberryNavigationDrawerState(drawerAdapter, logOutView, menuController)
        // Sets the logout view's initial visibility before the caller receives the state.
        state.refreshUserProfile()
        return state
    }
    
    private fun getScrollBarPosition(activity: Activity): Int {
        val configuration = activity.resources.configuration
        // right-side scrollbar for right-to-left layouts, left-side otherwise
        return if (configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL)
            View.SCROLLBAR_POSITION_RIGHT else View.SCROLLBAR_POSITION_LEFT
    }
}
