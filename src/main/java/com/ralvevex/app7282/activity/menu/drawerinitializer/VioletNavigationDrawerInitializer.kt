/*
 * Builds a violet-styled navigation drawer inside the given container: it inflates the layout,
 * reads menu data from the host activity as a MenuController, and wires the item list, buttons and
 * slide animation. The constructor runs every setup step at once, so the views it looks up are
 * shared by click listeners and by the AnimationController. That controller gets the layout
 * manager, the logout and settings buttons, the wave background and the RTL flag, and drawer slide
 * events then feed it offsets. prepareState returns a separate state object that controls whether
 * the logout button is visible.
 */
package com.ralvevex.app7282.activity.menu.drawerinitializer

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.DrawerItem
import com.ralvevex.app7282.model.settings.NavigationItem
import com.ralvevex.app7282.model.template.violet.VioletMenuTemplate
import com.ralvevex.app7282.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app7282.util.dp2px
import com.ralvevex.app7282.util.extension.android.hideKeyboard
import com.ralvevex.app7282.util.extension.android.inflateAndAttach
import com.ralvevex.app7282.util.extension.android.isRtl
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.view.animation.BendDirection
import com.ralvevex.app7282.view.animation.WaveBackgroundView
import com.ralvevex.app7282.view.navigationdrawer.AnimationSpeedDrawerLayout
import timber.log.Timber

class VioletNavigationDrawerInitializer(private val activity: Activity, private val drawer: AnimationSpeedDrawerLayout, private val drawerContainer: LinearLayout) {

    private val menuController: MenuController
    private val hideDrawerBtn: ImageView
    private val logoutBtn: View
    private val settingsBtn: TextView
    private val linearLayoutManager: LinearLayoutManager
    private val animationController: AnimationController
    private val template: VioletMenuTemplate

    init {
        // Inflation must come first, because every findViewById below looks inside the layout it
        // attaches.
        drawerContainer.inflateAndAttach(R.layout.content_navigation_drawer_violet)
        // The host activity must implement MenuController, and its menu template must be a
        // VioletMenuTemplate, or these casts throw ClassCastException.
        menuController = activity as MenuController
        template = menuController.menuTemplate as VioletMenuTemplate
        hideDrawerBtn = drawerContainer.findViewById(R.id.drawer_hide_icon)
        logoutBtn = drawerContainer.findViewById(R.id.log_out_button)
        settingsBtn = drawerContainer.findViewById(R.id.settingsButton)
        linearLayoutManager = LinearLayoutManager(activity)
        animationController = AnimationController(linearLayoutManager, listOf(logoutBtn, settingsBtn),
                drawerContainer.findViewById<View>(R.id.waveBackground) as WaveBackgroundView, activity.isRtl())

        // The AnimationController is already built here, so the drawer listener registered next
        // can use it right away.
        setupDrawerView()
        setupFragmentContainerParallax()
        setupDrawerItems()
        setupSpecialButtons()
        // Settings is wired as its own button because setupDrawerItems leaves MY_SETTINGS out of
        // the list.
        setupCommonButton(settingsBtn, NavigationItem.MenuType.MY_SETTINGS)

        drawerContainer.findViewById<View>(R.id.admin_status_bar_violet).setBackgroundColor(menuController.brandColor)
        drawerContainer.findViewById<View>(R.id.waveBackground).setBackgroundColor(menuController.brandColor)
    }

    /**
     * Uses only the first configured item of this type; if there is none, the button is hidden
     * rather than left without a click action.
     */
    private fun setupCommonButton(button: TextView, menuType: NavigationItem.MenuType) {
        val item: NavigationItem? = menuController.menuConfigStorage.navigationItems.firstOrNull { it.type == menuType }

        if (item != null) {
            button.setOnClickListener { menuController.navigationController.getDrawerRunnables(item.type, item.itemId, true).run() }
        } else {
            button.setVisible(false)
        }
    }

    /**
     * Builds the state with no adapter, tied to the logout button, and refreshes it once so the
     * button's visibility matches the stored account when the state is created.
     */
    fun prepareState(): VioletNavigationDrawerState {
        val logOutView = drawerContainer.findViewById<View>(R.id.log_out_button)
        val state = VioletNavigationDrawerState(null, logOutView, menuController)
        state.refreshUserProfile()
        return state
    }

    private fun setupSpecialButtons() {
        hideDrawerBtn.setOnClickListener { drawer.closeDrawer(GravityCompat.START) }
        // The drawer closes first, then the user is logged out, and then navigation returns to the
        // home page.
        logoutBtn.setOnClickListener {
            drawer.closeDrawer(GravityCompat.START)
            val navigationController = menuController.navigationController
            navigationController.goLogOut()
            navigationController.goHomePage()
        }
    }

    private fun setupDrawerItems() {
        val navigationItems = menuController.menuConfigStorage.navigationItems
        val ignoredMenuTypes = setOf(NavigationItem.MenuType.MY_SETTINGS)

        val drawerItems: MutableList<DrawerItem> = mutableListOf()

        // When an app id is stored, a back-to-admin entry goes at the top of the list. It has no
        // menu type, uses -1 for both id and counter, and its action clears the cache and finishes
        // the activity.
        if (menuController.appIdStorage.isStored()) {
            val drawerIcon = template.drawerBackToAdminIcon
            val name = drawerContainer.resources.getString(R.string.BACK_TO_ADMIN)
            drawerItems.add(DrawerItem(drawerIcon, name, null, -1, -1, Runnable {
                menuController.disposeCache()
                activity.finish()
            }))
        }

        // Each remaining item keeps its configured order, and its unread counter is read when the
        // list is built, not updated later.
        drawerItems.addAll(navigationItems.filter { !ignoredMenuTypes.contains(it.type) }.map {
            DrawerItem(getDrawerIcon(it.type), it.name, it.type, it.itemId,
                    menuController.unreadMessagesConfig.unreadCounter, menuController.navigationController.getDrawerRunnables(it.type, it.itemId, true))
        })

        val drawerRecycler: RecyclerView = drawerContainer.findViewById(R.id.navigation_recycler)
        drawerRecycler.setHasFixedSize(true)
        drawerRecycler.layoutManager = linearLayoutManager
        drawerRecycler.adapter = DrawerAdapter(drawerItems, menuController)
    }

    private fun setupFragmentContainerParallax() {
        drawer.addDrawerListener(object : AnimationSpeedDrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // While the drawer still reports open (that is, it is closing), the bend is START;
                // while it is opening, it is END.
                animationController.bendDirection = if (drawer.isDrawerOpen(GravityCompat.START)) BendDirection.START else BendDirection.END
                animationController.drawerOffset = slideOffset
                Timber.d("current offset- $slideOffset")
                activity.hideKeyboard()
            }

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                // Pins the offset to 1 when fully open, so the animation settles there whatever
                // the last slide value was.
                animationController.drawerOffset = 1F
            }
        })
    }

    private fun setupDrawerView() {
        val drawerView = drawerContainer
        val layoutParams = drawerView.layoutParams as AnimationSpeedDrawerLayout.LayoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The drawer fills the parent width but is shifted 64dp past its start edge by a negative
        // margin.
        layoutParams.marginStart = -dp2px(drawerContainer.resources, 64f)
        drawerView.layoutParams = layoutParams
        drawer.setAnimationDuration(400)
    }

    @DrawableRes
    private fun getDrawerIcon(type: NavigationItem.MenuType): Int {
        // The when is exhaustive over MenuType, so any new menu type needs a branch here before
        // this compiles.
        return when (type) {
            NavigationItem.MenuType.CHAT -> template.drawerChatIcon
            NavigationItem.MenuType.FEED -> template.drawerFeedIcon
            NavigationItem.MenuType.GALLERY -> template.drawerGalleryIcon
            NavigationItem.MenuType.ABOUT -> template.drawerAboutIcon
            NavigationItem.MenuType.MY_ACCOUNT -> template.drawerMyProfileIcon
            NavigationItem.MenuType.MY_SETTINGS -> template.drawerMySettingsIcon
            NavigationItem.MenuType.SHOP -> template.drawerShopIcon
            NavigationItem.MenuType.BOOKING -> template.drawerBookingIcon
            NavigationItem.MenuType.EVENTS -> template.drawerEventIcon
            NavigationItem.MenuType.TOURS -> template.drawerAddonIcon
            NavigationItem.MenuType.ADDONS -> template.drawerAddonIcon
        }
    }
}
