/*
 * Builds the substance-style navigation drawer: it paints and widens the drawer container, adds a
 * slide listener that scales the fragment area, and inflates the drawer content. It then fills a
 * RecyclerView with one row per navigation entry and wires the profile, settings, hide and log-out
 * controls to the MenuController's navigation runnables. The public init needs the Activity itself
 * to implement MenuController and passes it to the private overload, which does all the work. It
 * returns a SubstanceNavigationDrawerState holding the adapter, profile view and log-out view,
 * already refreshed once.
 */
package com.ralvevex.app7282.activity.menu.drawerinitializer

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.DrawerItem
import com.ralvevex.app7282.model.settings.NavigationItem
import com.ralvevex.app7282.model.settings.brandgradient.colors
import com.ralvevex.app7282.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app7282.util.dp2px
import com.ralvevex.app7282.util.extension.android.hideKeyboard
import com.ralvevex.app7282.view.navigationdrawer.AnimationSpeedDrawerLayout
import com.ralvevex.app7282.view.substance.SubstanceDrawerUserProfileView
import timber.log.Timber

/**
 * Holds no state, so every call to init adds another drawer listener and inflates the content into
 * the container again.
 */
object SubstanceNavigationDrawerInitializer {

    fun init(activity: Activity,
             drawer: AnimationSpeedDrawerLayout,
             drawerContainer: LinearLayout,
             fragmentContainer: View): BaseNavigationDrawerState {
        // This cast throws ClassCastException when the activity does not implement MenuController.
        val menuController = activity as MenuController
        return init(activity, menuController, drawer, drawerContainer, fragmentContainer)
    }

    private fun init(activity: Activity,
                     menuController: MenuController,
                     drawer: AnimationSpeedDrawerLayout,
                     drawerContainer: LinearLayout,
                     fragmentContainer: View): BaseNavigationDrawerState {
        Timber.d("init")

        val resources = drawerContainer.resources
        // The gradient runs left to right through the brand gradient colors taken from the
        // controller.
        val backgroundDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                menuController.brandGradient.colors())
        drawerContainer.background = backgroundDrawable

        val containerLayoutParams = drawerContainer.layoutParams as AnimationSpeedDrawerLayout.LayoutParams
        containerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The container fills the parent width, but its start edge sits 64dp before the parent's
        // start edge.
        containerLayoutParams.marginStart = -resources.dp2px(64f)
        drawerContainer.layoutParams = containerLayoutParams

        drawer.addDrawerListener(object : AnimationSpeedDrawerLayout.SimpleDrawerListener() {
            val scaleMax = 1f
            val scaleMin = 1.03f

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // The scale grows from 1 when the drawer is closed to 1.03 when it is fully open.
                // At slideOffset 0.5 it is 1 - (1 - 1.03) * 0.5 = 1.015.
                val fragmentScale = scaleMax - (scaleMax - scaleMin) * slideOffset
                fragmentContainer.scaleX = fragmentScale
                fragmentContainer.scaleY = fragmentScale
                // This runs on every slide step, so the keyboard is dismissed as soon as the
                // drawer starts moving.
                activity.hideKeyboard()
            }
        })
        drawer.resetAnimationDuration()

        val inflater = LayoutInflater.from(activity)
        // With attachToRoot true, inflate returns the root, so contentView is drawerContainer
        // itself and lookups on either view search the same tree.
        val contentView = inflater.inflate(R.layout.content_navigation_drawer_substance, drawerContainer, true)
        val profileView = contentView.findViewById<SubstanceDrawerUserProfileView>(R.id.user_profile)
        val menuConfig = menuController.menuConfigStorage.menuConfig
        // The profile view is shown and wired only when the menu config allows it. Otherwise its
        // visibility stays as inflated.
        if (menuConfig.isProfileAvailable) {
            profileView.visibility = View.VISIBLE
            profileView.setMenuController(menuController)
            profileView.setOnClickListener {
                // The !! throws when the config has no MY_ACCOUNT item, so an available profile
                // needs that entry.
                menuController.navigationController.getDrawerRunnables(NavigationItem.MenuType.MY_ACCOUNT,
                        menuController.menuConfigStorage.findNavigationItemId(NavigationItem.MenuType.MY_ACCOUNT)!!, true).run()
            }
        }

        val logOutButton = drawerContainer.findViewById<View>(R.id.log_out_button)
        logOutButton.setOnClickListener {
            LoggedUserSessionHelper.logOutUser(menuController.accountManager)
        }

        val drawerItems: MutableList<DrawerItem> = ArrayList()
        val drawerRecycler = contentView.findViewById<RecyclerView>(R.id.navigation_recycler)
        drawerRecycler.setHasFixedSize(true)
        drawerRecycler.layoutManager = LinearLayoutManager(activity)

        val navigationItems = menuController.menuConfigStorage.navigationItems
        val template = menuController.menuTemplate
        // Indexed by MenuType ordinal
        val iconsArray = arrayOf(template.drawerFeedIcon,
                template.drawerShopIcon,
                template.drawerMyProfileIcon,
                template.drawerAboutIcon,
                template.drawerGalleryIcon,
                template.drawerChatIcon,
                template.drawerMySettingsIcon,
                template.drawerBookingIcon,
                template.drawerEventIcon,
                template.drawerTourIcon,
                template.drawerAddonIcon)

        // When an app id is stored, a back-to-admin row comes first. It has a null menu type and
        // -1 for both the item id and the unread counter. Tapping it disposes the controller's
        // cache and finishes the activity.
        if (menuController.appIdStorage.isStored) {
            drawerItems.add(DrawerItem(template.drawerBackToAdminIcon,
                    resources.getString(R.string.BACK_TO_ADMIN), null, -1, -1,
                    Runnable {
                        menuController.disposeCache()
                        activity.finish()
                    }))
        }

        for ((menuType, title, itemId) in navigationItems) {
            // Settings and account are reached through the settings button and the profile view,
            // so they get no row in the list.
            if (menuType == NavigationItem.MenuType.MY_SETTINGS || menuType == NavigationItem.MenuType.MY_ACCOUNT) {
                continue
            }

            // The icon is picked from the template by ordinal. A MenuType whose ordinal is past
            // the eleven icons would throw ArrayIndexOutOfBoundsException.
            val iconId = iconsArray[menuType.ordinal]
            // Every row gets the same unread counter value, read once while the list is built.
            val unreadCounter = menuController.unreadMessagesConfig.unreadCounter
            val drawerRunnable = menuController.navigationController.getDrawerRunnables(menuType, itemId, true)
            drawerItems.add(DrawerItem(iconId, title, menuType, itemId, unreadCounter, drawerRunnable))
        }

        val drawerAdapter: DrawerAdapter = DrawerAdapter(drawerItems, menuController)
        drawerRecycler.adapter = drawerAdapter

        val hideDrawerButton = drawerContainer.findViewById<ImageView>(R.id.drawer_hide_icon)
        hideDrawerButton.setOnClickListener { drawer.closeDrawer(GravityCompat.START) }

        val settingsButton = activity.findViewById<FrameLayout>(R.id.settings_button)
        val settingsItemId = menuController.menuConfigStorage.findNavigationItemId(NavigationItem.MenuType.MY_SETTINGS)
        // Without a MY_SETTINGS item, the settings button is removed from the layout with GONE.
        if (settingsItemId == null) {
            settingsButton.visibility = View.GONE
        } else {
            settingsButton.setOnClickListener {
                Timber.d("onSettingsClick")
                menuController.navigationController.getDrawerRunnables(NavigationItem.MenuType.MY_SETTINGS, settingsItemId, true).run()
            }
        }

        val logoutButton = activity.findViewById<FrameLayout>(R.id.log_out_button)
        logoutButton.setOnClickListener {
            Timber.d("onLogoutClick")
            drawer.closeDrawer(GravityCompat.START)
            menuController.navigationController.goLogOut()
            menuController.navigationController.goHomePage()
        }

        val navigationDrawerState = SubstanceNavigationDrawerState(drawerAdapter, profileView, logOutButton, menuController)
        // This is refreshed once here so that the profile and log-out visibility match the stored
        // account before the drawer is first opened.
        navigationDrawerState.refreshUserProfile()
        return navigationDrawerState
    }
}
