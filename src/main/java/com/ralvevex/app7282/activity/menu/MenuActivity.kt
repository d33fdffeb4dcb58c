/*
 * Hosts the main navigation screen. On creation it builds a presenter and sets the layout
 * direction, then, if the app config is valid, builds one of three side-menu styles picked from
 * the menu config; each style pairs a NavigationControllerImpl with a drawer state object. On a
 * fresh start it runs the first navigation item's drawer action and handles notification extras in
 * the launch intent, which a recreated activity skips. Between onStart and onStop it is registered
 * on the default EventBus, and its subscribers pass chat, login, profile and block-screen events
 * to the navigation controller or the drawer state.
 */
package com.ralvevex.app7282.activity.menu

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.BlockScreenActivity
import com.ralvevex.app7282.activity.base.BasePresenterActivity
import com.ralvevex.app7282.activity.menu.actionbarcontroller.DrawerActionBarController
import com.ralvevex.app7282.activity.menu.actionbarcontroller.SlidingActionBarController
import com.ralvevex.app7282.activity.menu.drawerinitializer.BaseNavigationDrawerState
import com.ralvevex.app7282.activity.menu.drawerinitializer.BlueberryNavigationDrawerInitializer
import com.ralvevex.app7282.activity.menu.drawerinitializer.SubstanceNavigationDrawerInitializer
import com.ralvevex.app7282.activity.menu.drawerinitializer.VioletNavigationDrawerInitializer
import com.ralvevex.app7282.activity.menu.navigationcontroller.DrawerSideMenu
import com.ralvevex.app7282.activity.menu.navigationcontroller.NavigationControllerImpl
import com.ralvevex.app7282.activity.menu.navigationcontroller.SlidingSideMenu
import com.ralvevex.app7282.activity.splash.SplashActivity
import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.model.eventbus.ShowBlockScreenEvent
import com.ralvevex.app7282.model.eventbus.UnauthorizedReceivedEvent
import com.ralvevex.app7282.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app7282.model.eventbus.chat.ChatOpenedEvent
import com.ralvevex.app7282.model.eventbus.chat.UpdateMenuAdapterEvent
import com.ralvevex.app7282.model.eventbus.profile.ProfileEditEvent
import com.ralvevex.app7282.model.eventbus.profile.UserLoggedInEvent
import com.ralvevex.app7282.model.eventbus.profile.UserLoggedOutEvent
import com.ralvevex.app7282.model.settings.NavigationItem
import com.ralvevex.app7282.model.settings.menu.MenuType
import com.ralvevex.app7282.push.PushServiceStarter
import com.ralvevex.app7282.service.ChatService
import com.ralvevex.app7282.util.extension.android.hideKeyboard
import com.ralvevex.app7282.util.extension.android.setInputHiddenAdjustPan
import com.ralvevex.app7282.util.permission.PermissionHelper
import com.ralvevex.app7282.util.popup.PopupService
import com.ralvevex.app7282.view.dialog.ShareDialogHelper
import com.ralvevex.app7282.view.navigationdrawer.AnimationSpeedDrawerLayout
import com.yarolegovich.slidingrootnav.SlideGravity
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class MenuActivity : BasePresenterActivity(), MenuContract.View {

    companion object {

        /**
         * Delegates straight to NavigationControllerImpl and adds nothing to the bundle.
         */
        fun createNotificationExtras(type: Int, title: String?, body: String?): Bundle {
            return NavigationControllerImpl.createNotificationExtras(type, title, body)
        }

        /**
         * The intent carries no flags or extras, so handleNotificationIntent in onCreate gets an
         * intent without notification data.
         */
        fun start(context: Context) {
            val startIntent = Intent(context, MenuActivity::class.java)
            context.startActivity(startIntent)
        }
    }

    /**
     * Assigned in initPresenter before the config check in onCreate. It therefore exists even when
     * onCreate returns early, and onDestroy can call it safely in that case.
     */
    private lateinit var menuPresenter: MenuPresenter
    /**
     * Assigned only by the three init*Menu methods. Reading it before initDrawer has run throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var navigationController: NavigationControllerImpl
    override val presenter: BasePresenter
        get() = menuPresenter
    /**
     * Holds the helper from the latest requestPermission call until onRequestPermissionsResult
     * consumes and clears it. A second request made before the result arrives replaces the first,
     * so only the newer helper receives the result.
     */
    private var permissionHelper: PermissionHelper? = null
    /**
     * Set by initDrawer together with navigationController. The event subscribers use it to
     * refresh the profile header and the chat counter.
     */
    private lateinit var drawerState: BaseNavigationDrawerState

    /**
     * Reads the direction from the resource configuration, not from the decor view direction set
     * by initViewDirection. RTL gives a right-sliding menu, and anything else gives a left-sliding
     * one.
     */
    private fun getMenuSlidingGravity(): SlideGravity {
        return if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            SlideGravity.RIGHT
        } else {
            SlideGravity.LEFT
        }
    }

    override val activity: AppCompatActivity
        get() = this

    /**
     * Created lazily. On a fresh start its first use is checkAnyTrigger in onCreate.
     */
    override val popupService: PopupService by lazy {
        PopupService(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        setContentView(R.layout.activity_menu)
        // Runs before the config check and before the drawer build, so the locale and the restored
        // cart are in place when menus are created.
        initPresenter()
        initViewDirection()
        // After finish() inside onCreate, Android skips onStart and onResume and goes to
        // onDestroy. Returning here means the drawer and controller are never built for an invalid
        // config.
        if (handleInvalidAppConfig()) {
            return
        }
        setInputHiddenAdjustPan()
        initDrawer()
        // Only the first creation navigates and handles the launch intent, so a rotation or a
        // restore does not navigate again or handle the same notification twice.
        if (savedInstanceState == null) {
            Timber.d("onCreate, first time")
            // Indexing item 0 requires at least one navigation item; an empty list throws
            // IndexOutOfBoundsException here.
            val navigationItems = menuConfigStorage.navigationItems
            navigationController.getDrawerRunnables(
                navigationItems[0].type,
                navigationItems[0].itemId, false
            ).run()
            navigationController.handleNotificationIntent(intent)
            popupService.checkAnyTrigger()
        } else {
            Timber.d("onCreate, activity recreated")
        }
        // Unlike the block above, these two calls run on every creation, recreated or not.
        initTask()
        onRegisterDeviceToken()
    }

    private fun handleInvalidAppConfig(): Boolean {
        // Returns true after sending the user to the splash screen and finishing. Callers must
        // stop setup when it does.
        if (!appConfigStorage.isValid) {
            SplashActivity.start(this)
            finish()
            return true
        }

        return false
    }

    private fun initPresenter() {
        // The locale is applied to baseContext only when the presenter allows locale changes.
        // restoreCart pairs with storeCart in onSaveInstanceState.
        menuPresenter = MenuPresenter(this).apply {
            if (canChangeAppLocale) {
                setAppLocale(baseContext)
            }

            restoreCart()
        }
    }

    /**
     * Applies only on API 26 and above; earlier versions keep the default direction. Any language
     * code other than the two checked sets LTR explicitly.
     */
    private fun initViewDirection() {
        @Suppress("ComplexCondition")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Arabic and Hebrew are laid out right-to-left
            val isRTL = (Locale.getDefault().language.equals("ar", ignoreCase = true)
                    || Locale.getDefault().language.equals("iw", ignoreCase = true))
            val directionProvider = window.decorView
            directionProvider.layoutDirection = if (isRTL)
                View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        }
    }

    private fun initDrawer() {
        // ESSENTIAL uses the sliding-root library, while the other two use the layout's
        // drawerLayout. Any other type leaves both lateinit fields unassigned.
        when (menuConfigStorage.menuConfig.menuType) {
            MenuType.ESSENTIAL -> {
                initEssentialMenu()
            }
            MenuType.SUBSTANCE -> {
                initSubstanceMenu()
            }
            MenuType.VIOLET_DREAMS -> {
                initVioletMenu()
            }
            else -> {
            }
        }
    }

    private fun initEssentialMenu() {
        // While the menu is open, the content does not react to clicks. The gravity is set only
        // when locale changes are allowed, and otherwise stays at the builder's default.
        val nav = SlidingRootNavBuilder(this)
                .withMenuLayout(R.layout.content_navigation_drawer_blueberry)
                .withContentClickableWhenMenuOpened(false)
        if (menuPresenter.canChangeAppLocale) {
            nav.withGravity(getMenuSlidingGravity())
        }
        // The SlidingRootNav returned here is shared by the side menu, the action bar controller
        // and the drawer initializer.
        val slidingRoot = nav.inject()

        // createActionBarController is a factory lambda. It looks up drawerLayout each time it is
        // invoked instead of capturing the view now.
        navigationController = NavigationControllerImpl(
            activity = this,
            sideMenu = SlidingSideMenu(slidingRoot),
            createActionBarController = { toolbar, listener ->
                SlidingActionBarController(
                    activity = activity,
                    drawer = findViewById<AnimationSpeedDrawerLayout>(R.id.drawerLayout),
                    mSlidingRoot = slidingRoot,
                    toolbar = toolbar,
                    template = menuTemplate,
                    onMenuClosedListener = listener
                )
            }
        )
        drawerState = BlueberryNavigationDrawerInitializer.init(
            this, findViewById<AnimationSpeedDrawerLayout>(R.id.drawerLayout), slidingRoot)
    }

    private fun initSubstanceMenu() {
        // This controller is identical to the one built in initVioletMenu. The two styles differ
        // only in how the drawer state is prepared: Substance calls a static init that also gets
        // the fragment container.
        navigationController = NavigationControllerImpl(
            activity = this,
            sideMenu = DrawerSideMenu(findViewById(R.id.drawerLayout)),
            createActionBarController = { toolbar, listener ->
                DrawerActionBarController(
                    activity = activity,
                    mDrawer = findViewById<AnimationSpeedDrawerLayout>(R.id.drawerLayout),
                    toolbar = toolbar,
                    template = menuTemplate,
                    onMenuClosedListener = listener
                )
            }
        )
        drawerState = SubstanceNavigationDrawerInitializer.init(
            activity = this,
            drawer = findViewById<AnimationSpeedDrawerLayout>(R.id.drawerLayout),
            drawerContainer = findViewById<LinearLayout>(R.id.drawerContainer),
            fragmentContainer = findViewById<FrameLayout>(R.id.fragmentContainer)
        )
    }

    private fun initVioletMenu() {
        navigationController = NavigationControllerImpl(
            activity = this,
            sideMenu = DrawerSideMenu(findViewById(R.id.drawerLayout)),
            createActionBarController = { toolbar, listener ->
                DrawerActionBarController(
                    activity = activity,
                    mDrawer = findViewById<AnimationSpeedDrawerLayout>(R.id.drawerLayout),
                    toolbar = toolbar,
                    template = menuTemplate,
                    onMenuClosedListener = listener
                )
            }
        )
        // Violet builds an initializer instance and takes its state from prepareState(), with no
        // fragment container.
        drawerState = VioletNavigationDrawerInitializer(
            activity = this,
            drawer = findViewById<AnimationSpeedDrawerLayout>(R.id.drawerLayout),
            drawerContainer = findViewById<LinearLayout>(R.id.drawerContainer)
        ).prepareState()
    }

    override fun initActionBar(toolbar: Toolbar) {
        // before the drawer toggle, which then takes over the toolbar's navigation button
        setSupportActionBar(toolbar)
        // The controller receives the toolbar after the activity has adopted it as its action bar.
        this.navigationController.initActionBar(toolbar)
    }

    override fun openTermsOfUse(title: String) {
        // Callers offer this only when the terms have a file name.
        navigationController.goPdfView(appConfigStorage.termsOfUse.fileName!!, title)
    }

    /**
     * Sets only the brand color on the task description, with no label or icon, and only on API 21
     * and above.
     */
    private fun initTask() {
        Timber.d("initTask")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTaskDescription(ActivityManager.TaskDescription(null, null, brandColor))
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents delivered to an existing instance use the same handler as the launch intent.
        // setIntent is not called, so the activity's intent stays the original one.
        navigationController.handleNotificationIntent(intent)
    }

    /**
     * Called on every onCreate. ChatService.tryConnect is also called in onStart, so on a first
     * start both connect attempts run.
     */
    override fun onRegisterDeviceToken() {
        Timber.d("onRegisterDeviceToken")
        PushServiceStarter.create().start(this)
        ChatService.tryConnect(this)
    }

    /**
     * Counterpart of onRegisterDeviceToken: the presenter unregisters the token and the chat
     * service disconnects.
     */
    override fun onUnregisterDeviceToken() {
        Timber.d("onUnregisterDeviceToken")
        menuPresenter.requestUnregisterDeviceToken(this)
        ChatService.disconnect(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Timber.d("onSaveInstanceState")
        // Saves the cart each time state is saved, so initPresenter can restore it after
        // recreation.
        menuPresenter.storeCart()
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart")
        ChatService.tryConnect(this)
        // Registration in onStart pairs with unregister in onStop. Non-sticky events posted while
        // the activity is stopped are therefore not delivered to it.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Runs on every resume, so the login popup, the share dialog check and the menu state
        // refresh repeat each time the screen returns.
        LoginPopupHelper.showLoginDialogIfNecessary(
            accountManager = accountManager,
            loginPopupConfig = loginPopupConfig,
            context = this,
            menuController = this
        )
        attemptShowShareDialog()
        navigationController.updateMenuState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnauthorizedReceived(event: UnauthorizedReceivedEvent) {
        Timber.d("onUnauthorizedReceived")
        // The event is ignored while an account still exists. Only the no-account case disconnects
        // chat and notifies the controller.
        if (!accountManager.isAccountExist) {
            ChatService.disconnect(this)
            navigationController.onUnauthorizedReceived()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(Throwable::class)
    fun onUpdateMenuAdapterEvent(event: UpdateMenuAdapterEvent) {
        Timber.d("onUpdateMenuAdapterEvent(event = [$event])")
        // The count comes from unreadMessagesConfig, not from the event, so the event only
        // triggers the refresh.
        drawerState.updateItemCounter(NavigationItem.MenuType.CHAT, unreadMessagesConfig.unreadCounter)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatReceivedEvent(event: ChatMessageReceivedEvent) {
        Timber.d("onChatReceivedEvent(event = [$event])")
        navigationController.onChatMessageReceived()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatOpenedEvent(event: ChatOpenedEvent) {
        Timber.d("onChatOpenedEvent(event = [$event])")
        navigationController.onChatRoomOpened(event.conversationId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowBlockScreenReceived(event: ShowBlockScreenEvent) {
        Timber.d("onShowBlockScreenReceived")
        // Guards against a repeated event starting a second block screen once finishing has begun.
        if (isFinishing) return
        finish()
        BlockScreenActivity.start(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoggedInReceived(event: UserLoggedInEvent) {
        Timber.d("onUserLoggedInReceived(event = [$event])")
        drawerState.refreshUserProfile()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoggedOutReceived(event: UserLoggedOutEvent) {
        Timber.d("onUserLoggedOutReceived(event = [$event])")
        drawerState.refreshUserProfile()
        // For a private app, logging out also opens the private login screen and closes this one,
        // after the drawer profile has been refreshed.
        if (appConfigStorage.isPrivateApp) {
            this.privateLoginTemplate.startPrivateLoginActivity(this)
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileEditReceived(event: ProfileEditEvent) {
        Timber.d("onProfileEditReceived(event = [$event])")
        drawerState.refreshUserProfile()
    }

    private fun attemptShowShareDialog() {
        Timber.d("attemptShowShareDialog")
        // The dialog shows only if sharing has not happened and the share session has expired.
        // Because this runs on every onResume, it can reappear until sharing is recorded.
        if (!marketingPopupConfig.isShared() && marketingPopupConfig.isSessionForShareExpired) {
            val shareConfig = appConfigStorage.appSettings.shareConfig
            ShareDialogHelper(this, marketingPopupConfig, brandColor, shareConfig.app).show()
        }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Hides the keyboard whenever the screen loses focus.
        hideKeyboard()
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop")
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        menuPresenter.onDestroy()
    }

    override fun onBackPressed() {
        Timber.d("onBackPressed")
        // The controller returns true when it consumed the back press. Otherwise the default
        // handling runs.
        if (!navigationController.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The permissions array is not forwarded; only the request code and grant results reach
        // the helper. With no pending helper the result is dropped, and the reference is then
        // cleared.
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
        permissionHelper = null
    }

    override fun requestPermission(permissionHelper: PermissionHelper) {
        // The helper is stored before the request is made, so the result callback can find it.
        this.permissionHelper = permissionHelper
        this.permissionHelper?.attemptRequestPermissions(this)
    }
}
