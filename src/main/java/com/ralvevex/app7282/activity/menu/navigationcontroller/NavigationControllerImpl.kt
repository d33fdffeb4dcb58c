/*
 * Routes every screen change of the menu activity. Drawer items, notification intents and in-app
 * actions each end in either a fragment replacement inside R.id.fragment_container or the start of
 * another activity. Drawer selections that should go on the back stack are stored as a pending
 * runnable and executed from onMenuClosed, so the swap happens after the drawer has closed. The
 * replace helpers share one rule: a screen whose tag is already visible is not pushed again, and
 * every commit uses commitAllowingStateLoss. Back-stack changes feed back into updateMenuState,
 * which switches the drawer on or off for the new top fragment; this needs initActionBar to have
 * run first.
 */
package com.ralvevex.app7282.activity.menu.navigationcontroller

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.transition.Transition
import android.transition.TransitionInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import android.transition.Fade
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.FullscreenExoVideoPlayerActivity
import com.ralvevex.app7282.activity.FullscreenImageActivity
import com.ralvevex.app7282.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity
import com.ralvevex.app7282.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app7282.activity.menu.MenuActivity
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.activity.menu.NavigationController
import com.ralvevex.app7282.activity.menu.actionbarcontroller.BaseActionBarController
import com.ralvevex.app7282.component.notification.NotificationIds
import com.ralvevex.app7282.flow.about.policies.PoliciesActivity
import com.ralvevex.app7282.fragment.about.aboutus.BaseAboutUsFragment
import com.ralvevex.app7282.fragment.account.MyAccountFragment
import com.ralvevex.app7282.fragment.account.editprofile.BaseEditProfileFragment
import com.ralvevex.app7282.fragment.account.mysettings.MySettingsFragment
import com.ralvevex.app7282.fragment.addon.BaseAddonFragment
import com.ralvevex.app7282.fragment.booking.additionalservices.VioletBookingAdditionalServicesFragment
import com.ralvevex.app7282.fragment.booking.calendar.fragment.BaseBookingCalendarFragment
import com.ralvevex.app7282.fragment.booking.category.BaseBookingCategoryFragment
import com.ralvevex.app7282.fragment.booking.confirm.BaseBookingConfirmFragment
import com.ralvevex.app7282.fragment.booking.services.BaseBookingServicesFragment
import com.ralvevex.app7282.fragment.changepassword.SubstanceChangePasswordFragment
import com.ralvevex.app7282.fragment.chat.history.BaseChatHistoryFragment
import com.ralvevex.app7282.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app7282.fragment.chat.search.BaseChatSearchFragment
import com.ralvevex.app7282.fragment.comments.BaseCommentsFragment
import com.ralvevex.app7282.fragment.events.calendar.BaseEventCalendarFragment
import com.ralvevex.app7282.fragment.events.details.BaseEventDetailsFragment
import com.ralvevex.app7282.fragment.events.list.BaseEventsFragment
import com.ralvevex.app7282.fragment.feed.likes.FeedLikesFragment
import com.ralvevex.app7282.fragment.feed.newpost.BaseNewPostFragment
import com.ralvevex.app7282.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app7282.fragment.feed.report.ReportFeedFragment
import com.ralvevex.app7282.fragment.gallery.albums.BaseGalleryAlbumsFragment
import com.ralvevex.app7282.fragment.gallery.items.BaseGalleryFilesFragment
import com.ralvevex.app7282.fragment.gallery.pager.BaseGalleryPagerFragment
import com.ralvevex.app7282.fragment.history.myappointmentinfo.BaseMyAppointmentInfoFragment
import com.ralvevex.app7282.fragment.history.mypurchaseinfo.BaseMyPurchaseInfoFragment
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app7282.fragment.profile.userprofile.BaseUserProfileFragment
import com.ralvevex.app7282.fragment.shop.WebPaymentApprovedFragment
import com.ralvevex.app7282.fragment.shop.WebPaymentFragment
import com.ralvevex.app7282.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app7282.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app7282.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app7282.fragment.shop.productdetails.BlueberryProductDetailsFragment
import com.ralvevex.app7282.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app7282.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app7282.fragment.shop.subproduct.BlueberryIngredientsListFragment
import com.ralvevex.app7282.model.account.usermodel.User
import com.ralvevex.app7282.model.booking.CalendarItem
import com.ralvevex.app7282.model.booking.bookingservice.BookingService
import com.ralvevex.app7282.model.chat.ChatInitialMessage
import com.ralvevex.app7282.model.chat.chatconversationdata.chatRoomWithAdmin
import com.ralvevex.app7282.model.chat.chatconversationdata.existedChatRoomWithUser
import com.ralvevex.app7282.model.chat.chatconversationdata.initialChatRoomWithUser
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app7282.model.chat.search.chatconversation.fromMessage
import com.ralvevex.app7282.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app7282.model.eventbus.chat.UpdateMenuAdapterEvent
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.model.file.geekFile.GeekFile
import com.ralvevex.app7282.model.gallery.Album
import com.ralvevex.app7282.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7282.model.settings.NavigationItem
import com.ralvevex.app7282.model.shop.ShopCategoryModel
import com.ralvevex.app7282.model.shop.productdetails.Description
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.util.compareTag
import com.ralvevex.app7282.util.clearCookies
import com.ralvevex.app7282.util.listener.OnBackPressListener
import com.ralvevex.app7282.view.dialog.RateDialogHelper
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Serves as the NavigationController for MenuActivity. It also listens to back-stack changes and
 * receives menu-closed callbacks from the action bar controller it creates. The factory may return
 * null, in which case every action bar call below is skipped.
 */
class NavigationControllerImpl(
    val activity: MenuActivity,
    private val sideMenu: SideMenu,
    private val createActionBarController: (Toolbar, BaseActionBarController.OnMenuClosedListener) -> BaseActionBarController?
) : NavigationController, FragmentManager.OnBackStackChangedListener, BaseActionBarController.OnMenuClosedListener {

    /**
     * Every transaction in this class goes through this manager and targets
     * R.id.fragment_container.
     */
    private val fragmentManager: FragmentManager = activity.supportFragmentManager
    /**
     * The activity itself supplies the templates, storages and services, and all screen fragments
     * are built through it.
     */
    private val menuController: MenuController = activity
    /**
     * Last fragment handed to replaceFragment. The two transition helpers do not update it, and
     * the gallery transition sets return and exit animations on it.
     */
    private var currentFragment: Fragment? = null
    /**
     * Drawer navigation deferred until onMenuClosed. It holds at most one action, so a newer
     * drawer selection overwrites an older one that has not yet run.
     */
    private var pendingFragmentRunnable: Runnable? = null
    /**
     * Null until initActionBar runs; every call through it is skipped while it is null.
     */
    private var actionBarController: BaseActionBarController? = null

    /**
     * Inflated once in the constructor and reused for every shared-element animation, forward and
     * return.
     */
    private val fragmentTransition: Transition = TransitionInflater.from(activity).inflateTransition(R.transition.image_shared_element_transition)
    /**
     * Used by the gallery transition as the enter and exit animation, and as the return animation
     * of the pager fragment.
     */
    private val fragmentBackTransition: Transition = TransitionInflater.from(activity).inflateTransition(R.transition.image_shared_element_back_transition)

    init {
        // Registering in the constructor means updateMenuState runs after every back-stack change
        // for the lifetime of this controller.
        fragmentManager.addOnBackStackChangedListener(this)

        // Loads the configured popups once, before any drawer runnable can call runPopupIfNeed.
        menuController.popupService.updatePopups(menuController.appConfigStorage.appPopups)
    }

    /**
     * Passes this controller as the OnMenuClosedListener, which is how onMenuClosed gets called to
     * run a pending drawer navigation.
     */
    fun initActionBar(toolbar: Toolbar) {
        this.actionBarController = createActionBarController(toolbar, this)
    }

    /**
     * Posts UpdateMenuAdapterEvent only when the top fragment is not one of the three chat
     * screens; while a chat screen is showing, no event is posted.
     */
    fun onChatMessageReceived() {
        val currentFragment = fragmentManager.findFragmentById(R.id.fragment_container)
        if (currentFragment !is BaseChatHistoryFragment
                && currentFragment !is BaseChatSearchFragment
                && currentFragment !is BaseChatRoomFragment) {
            EventBus.getDefault().post(UpdateMenuAdapterEvent())
        }
    }

    /**
     * Acts only while a chat room is the top fragment. The conversation's unread mark is removed,
     * which is skipped for a null id, and the refresh event is posted even when conversationId is
     * null.
     */
    fun onChatRoomOpened(conversationId: String?) {
        if (fragmentManager.findFragmentById(R.id.fragment_container) is BaseChatRoomFragment) {
            conversationId?.let {
                menuController.unreadMessagesConfig.removeUnreadChat(it)
            }

            EventBus.getDefault().post(UpdateMenuAdapterEvent())
        }
    }

    override fun onBackStackChanged() {
        Timber.d("onBackStackChanged")
        updateMenuState()
    }

    /**
     * Fragments that do not implement OnDrawerOptionEnabled, and an empty container, leave the
     * drawer and the options menu as the previous screen set them.
     */
    fun updateMenuState() {
        val currentFragment = fragmentManager.findFragmentById(R.id.fragment_container)
        if (currentFragment is OnDrawerOptionEnabled) {
            Timber.d("updateMenuState, instanceof OnDrawerOptionEnabled")
            if (currentFragment.isDrawerEnabled) {
                actionBarController?.turnOn()
            } else {
                actionBarController?.turnOff()
            }

            // Rebuilds the options menu so it matches the new top fragment.
            activity.invalidateOptionsMenu()
        }
    }

    /**
     * Builds, but does not run, the action for a drawer item; each fragment is created only when
     * the returned Runnable executes. addToBackStack decides both whether the swap waits for the
     * drawer to close and whether it gets a back-stack entry (see openDrawerFragment). Inside each
     * runnable the popup check runs at once, even when the fragment swap itself is still pending.
     */
    override fun getDrawerRunnables(type: NavigationItem.MenuType, itemId: Int, addToBackStack: Boolean): Runnable {
        return when (type) {
            NavigationItem.MenuType.FEED -> Runnable {
                openDrawerFragment(menuController.feedTemplate.createFeedFragment(), addToBackStack, BaseNewsFeedFragment.TAG)

                menuController.popupService.runPopupIfNeed(type)
            }
            NavigationItem.MenuType.SHOP -> Runnable {
                openDrawerFragment(menuController.shopTemplate.createCategoriesFragment(), addToBackStack, BaseShopCategoriesFragment.TAG)

                menuController.popupService.runPopupIfNeed(type)
            }
            NavigationItem.MenuType.MY_ACCOUNT -> Runnable {
                openDrawerFragment(menuController.mainTemplate.createMyProfileFragment(), addToBackStack, BaseMyProfileFragment.TAG)

                menuController.popupService.runPopupIfNeed(type)
            }
            NavigationItem.MenuType.ABOUT -> Runnable {
                openDrawerFragment(menuController.mainTemplate.createAboutUsFragment(menuController.appId), addToBackStack, BaseAboutUsFragment.TAG)

                menuController.popupService.runPopupIfNeed(type)
            }
            NavigationItem.MenuType.GALLERY -> Runnable {
                // The app setting chooses between the album list and a flat file list, which is
                // created with no album passed.
                val isAlbumsOnlyShown = menuController.appConfigStorage.appSettings.isAlbumsOnlyShown
                if (isAlbumsOnlyShown) {
                    openDrawerFragment(menuController.galleryTemplate.createGalleryAlbumsFragment(), addToBackStack, BaseGalleryAlbumsFragment.TAG)
                } else {
                    openDrawerFragment(menuController.galleryTemplate.createGalleryFilesFragment(null), addToBackStack, BaseGalleryFilesFragment.TAG)
                }

                menuController.popupService.runPopupIfNeed(type)
            }
            NavigationItem.MenuType.CHAT -> Runnable {
                openDrawerFragment(menuController.mainTemplate.createChatHistoryFragment(), addToBackStack, BaseChatHistoryFragment.TAG)

                menuController.popupService.runPopupIfNeed(type)
            }
            NavigationItem.MenuType.MY_SETTINGS -> Runnable {
                val fragment = MySettingsFragment.newInstance()
                openDrawerFragment(fragment, addToBackStack, MySettingsFragment.TAG)

                menuController.popupService.runPopupIfNeed(type)
            }
            NavigationItem.MenuType.BOOKING -> Runnable {
                openDrawerFragment(menuController.bookingTemplate.createCategoryFragment(), addToBackStack, BaseBookingCategoryFragment.TAG)

                menuController.popupService.runPopupIfNeed(type)
            }
            NavigationItem.MenuType.EVENTS -> Runnable {
                openDrawerFragment(menuController.mainTemplate.createEventsFragment(), addToBackStack, BaseEventsFragment.TAG)

                menuController.popupService.runPopupIfNeed(type)
            }
            NavigationItem.MenuType.ADDONS -> Runnable {
                // itemId selects the addon to show. All addons share BaseAddonFragment.TAG, and
                // isFragmentExist never treats an addon as already shown, so switching between
                // addons always replaces the screen.
                openDrawerFragment(menuController.mainTemplate.createAddonFragment(itemId), addToBackStack, BaseAddonFragment.TAG)

                menuController.popupService.runPopupIfNeed(type)
            }
            // TOURS has no screen here, so asking for it throws IllegalArgumentException instead
            // of returning a runnable.
            NavigationItem.MenuType.TOURS -> {
                throw IllegalArgumentException("Unexpected type TOURS")
            }
        }
    }

    /**
     * With isNeedToOpen true, the swap is stored and the menu is closed; onMenuClosed later runs
     * it with a back-stack entry and the already-visible check. With false, the fragment replaces
     * at once, with no back-stack entry and no visibility check, because isPartOfDrawerContent is
     * then false too.
     */
    private fun openDrawerFragment(fragment: Fragment, isNeedToOpen: Boolean, tag: String) {
        if (isNeedToOpen) {
            pendingFragmentRunnable = Runnable { replaceFragment(fragment, true, tag, isNeedToOpen) }

            sideMenu.isMenuOpen = false
        } else {
            replaceFragment(fragment, false, tag, isNeedToOpen)
        }
    }

    /**
     * Reached from the admin feed notification. It pushes the feed and then checks the feed popup,
     * as the drawer feed item does.
     */
    private fun goFeed() {
        Timber.d("goFeed()")
        val fragment = menuController.feedTemplate.createFeedFragment()

        replaceFragment(fragment, true, BaseNewsFeedFragment.TAG, true)
        menuController.popupService.runPopupIfNeed(NavigationItem.MenuType.FEED)
    }

    /**
     * Purchase-status notifications land here; goMyBookings differs only in passing 2 instead of
     * 1. Because the tag is shared with the plain profile screen, nothing changes when a
     * BaseMyProfileFragment is already visible.
     */
    private fun goMyPurchases() {
        Timber.d("goMyPurchases")
        replaceFragment(menuController.mainTemplate.createMyProfileFragment(1), true, BaseMyProfileFragment.TAG, true)
    }

    private fun goMyBookings() {
        Timber.d("goMyBookings")
        replaceFragment(menuController.mainTemplate.createMyProfileFragment(2), true, BaseMyProfileFragment.TAG, true)
    }

    override fun goMyCart() {
        Timber.d("goMyCart")
        replaceFragment(menuController.shopTemplate.createCartFragment(), true, BaseCartFragment.TAG, true)
    }

    /**
     * Reads the type, data and id extras written by createNotificationExtras. A missing type falls
     * back to -1, which routes to action-based handling. Purchase-status types open purchases,
     * booking types open bookings, the admin feed type opens the feed, and any other type is
     * ignored. data and id are only logged.
     */
    fun handleNotificationIntent(intent: Intent?) {
        if (intent == null || intent.extras == null) {
            return
        }

        val extras = intent.extras!!
        val type = extras.getInt(NOTIFICATION_TYPE_EXTRA, NOTIFICATION_TYPE_DEFAULT_VALUE)
        val data = extras.getString(NOTIFICATION_DATA)
        val id = extras.getString(NOTIFICATION_ID)
        Timber.d("handleNotificationIntent, type=$type, data=$data, id=$id")

        when (type) {
            NOTIFICATION_TYPE_DEFAULT_VALUE -> handleNotificationDefaultType(intent)
            NotificationIds.CHANGE_PURCHASE_STATUS_TO_RETURNED_ONLY_BY_CREDIT_CART,
            NotificationIds.CHANGE_PURCHASE_STATUS_TO_IN_PROGRESS,
            NotificationIds.CHANGE_PURCHASE_STATUS_TO_DELIVERED,
            NotificationIds.CHANGE_PURCHASE_STATUS_TO_RETURNED -> goMyPurchases()
            NotificationIds.REMINDER_FOR_BOOKING,
            NotificationIds.CANCEL_BOOKING,
            NotificationIds.COMPLETED_BOOKING,
            NotificationIds.NEW_BOOKING_BY_ADMIN -> goMyBookings()
            NotificationIds.NEW_FEED_BY_ADMIN_OR_SUPER -> goFeed()
        }
    }

    /**
     * Only the chat-opened action is handled. It requires a ChatMessage parcelable under
     * CHAT_MESSAGE_EXTRA, and the cast throws if that extra is missing. The message is turned into
     * a conversation model and opened as an existing room.
     */
    private fun handleNotificationDefaultType(intent: Intent) {
        when (intent.action) {
            "ACTION_CHAT_NOTIFICATION_OPENED" -> {
                Timber.v("ACTION_CHAT_NOTIFICATION_OPENED")
                val chatMessage = intent.getParcelableExtra<Parcelable>("CHAT_MESSAGE_EXTRA") as ChatMessage
                goExistedChatRoom(fromMessage(chatMessage))
            }
            else -> Timber.v("handleNotificationIntent, action ${intent.action}")
        }
    }

    /**
     * Handles a loss of authorization. If the top fragment's tag matches one of the listed
     * signed-in-only screens, one back-stack entry is popped; in every case the login or sign-in
     * screen is then pushed.
     */
    fun onUnauthorizedReceived() {
        Timber.d("onUnauthorizedReceived")

        // leave fragments which can be used by an authorized user only
        val currentFragment = fragmentManager.findFragmentById(R.id.fragment_container)
        if (currentFragment != null) {
            // A fragment without a tag is compared as an empty string.
            val currentTag = currentFragment.tag ?: ""
            val noLoggedUserFragments: Array<String> = arrayOf(
                MyAccountFragment.TAG,
                BaseMyProfileFragment.TAG,
                BaseUserProfileFragment.TAG,
                BaseChatHistoryFragment.TAG,
                BaseChatRoomFragment.TAG,
                BaseBookingCategoryFragment.TAG,
                BaseBookingCalendarFragment.TAG,
                BaseEventCalendarFragment.TAG)
            if (currentTag.compareTag(*noLoggedUserFragments)) {
                // Only the top entry is popped; signed-in screens deeper in the back stack stay
                // where they are.
                fragmentManager.popBackStack()
            }
        }

        goLoginSignIn()
    }

    /**
     * Unwinds to the root screen, but only while the activity is at least STARTED; otherwise the
     * call does nothing.
     */
    override fun goHomePage() {
        Timber.d("goHomePage")
        if (activity.lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            activity.invalidateOptionsMenu()

            // The count is read once and each popBackStack queues one pop. With 3 entries, three
            // pops are queued, leaving what was shown before the first entry was added.
            for (i in 0 until fragmentManager.backStackEntryCount) {
                fragmentManager.popBackStack()
            }
        }
    }

    override fun goPdfView(pdfFileName: String, title: String) {
        Timber.d("goPdfView, pdfFileName $pdfFileName")
        PoliciesActivity.start(activity, pdfFileName, title)
    }

    /**
     * A null loggedUserId always leads to the other-user profile. Example: with loggedUserId 7,
     * profileId 7 opens the own profile and profileId 8 opens the user profile for 8.
     */
    override fun goProfile(profileId: Int) {
        val myId = menuController.loggedUserId
        Timber.d("goProfile, profileId $profileId, myId $myId")

        if (myId != null && profileId == myId) {
            replaceFragment(menuController.mainTemplate.createMyProfileFragment(), true, BaseMyProfileFragment.TAG, true)
        } else {
            replaceFragment(menuController.mainTemplate.createUserProfileFragment(profileId), true, BaseUserProfileFragment.TAG, true)
        }
    }

    /**
     * Makes the same choice as goProfile, but animates userPhoto as a shared element and always
     * adds a back-stack entry.
     */
    override fun goProfileWithTransition(userPhoto: ImageView, profileId: Int) {
        val myId = menuController.loggedUserId
        Timber.d("goProfileWithTransition, profileId $profileId, myId $myId")

        if (myId != null && profileId == myId) {
            replaceFragmentWithTransition(menuController.mainTemplate.createMyProfileFragment(), BaseMyProfileFragment.TAG, userPhoto)
        } else {
            replaceFragmentWithTransition(menuController.mainTemplate.createUserProfileFragment(profileId), BaseUserProfileFragment.TAG, userPhoto)
        }
    }

    override fun goEditProfile() {
        Timber.d("goEditProfile")
        // Uses the visible-tag check, so a second edit screen is not pushed while one is showing.
        replaceFragment(menuController.mainTemplate.createEditProfileFragment(), true, BaseEditProfileFragment.TAG, true)
    }

    override fun goChangePassword() {
        Timber.d("goChangePassword")
        replaceFragment(SubstanceChangePasswordFragment.newInstance(), true, SubstanceChangePasswordFragment.TAG, true)
    }

    /**
     * The after-login variants choose which MyAccountFragment content to show; they use the same
     * tag as login and sign-in.
     */
    override fun goEditProfileAfterLogin() {
        Timber.d("goEditProfileAfterLogin")
        replaceFragment(MyAccountFragment.newEditProfileInstance(), true, MyAccountFragment.TAG, true)
    }

    override fun goMySettings() {
        Timber.d("goMySettings")
        val fragment = MySettingsFragment.newInstance()

        replaceFragment(fragment, true, MySettingsFragment.TAG, true)
    }

    override fun goMySettingsAfterLogin() {
        Timber.d("goMySettingsAfterLogin")
        replaceFragment(MyAccountFragment.newMySettingsInstance(), true, MyAccountFragment.TAG, true)
    }

    /**
     * With a stored token, the user is logged out first and the login variant is shown; without a
     * token, the sign-in variant is shown. All these variants share MyAccountFragment.TAG, so none
     * is pushed while a MyAccountFragment is visible.
     */
    override fun goLoginSignIn() {
        Timber.d("goLoginSignIn")
        if (menuController.accountManager.isTokenExist()) {
            LoggedUserSessionHelper.logOutUser(menuController.accountManager)

            replaceFragment(MyAccountFragment.newLoginInstance(), true, MyAccountFragment.TAG, true)
        } else {
            replaceFragment(MyAccountFragment.newSignInInstance(), true, MyAccountFragment.TAG, true)
        }
    }

    /**
     * Only calls clearCookies and the activity's device-token unregistration; no screen change
     * happens here.
     */
    override fun goLogOut() {
        Timber.d("goLogOut")

        clearCookies(activity)
        menuController.onUnregisterDeviceToken()
    }

    override fun goNewPost() {
        Timber.d("goNewPost")
        val fragment = menuController.feedTemplate.createNewPostFragment()

        replaceFragment(fragment, true, BaseNewPostFragment.TAG, true)
    }

    /**
     * Editing reuses the new-post tag, so neither screen is pushed while a BaseNewPostFragment is
     * visible.
     */
    override fun goEditPost(feed: FeedModel) {
        Timber.d("goEditPost, feed $feed")

        val fragment = menuController.feedTemplate.createEditPostFragment(feed)

        replaceFragment(fragment, true, BaseNewPostFragment.TAG, true)
    }

    override fun goComments(feedModel: FeedModel) {
        Timber.d("goComments, feedModel $feedModel")

        replaceFragment(menuController.feedTemplate.createCommentsFragment(feedModel), true, BaseCommentsFragment.TAG, true)
    }

    /**
     * Feed comments and gallery comments share BaseCommentsFragment.TAG, so a visible comments
     * screen blocks opening another one.
     */
    override fun goComments(galleryItem: AlbumFile) {
        Timber.d("goComments, galleryItem $galleryItem")

        replaceFragment(menuController.galleryTemplate.createCommentsFragment(galleryItem), true, BaseCommentsFragment.TAG, true)
    }

    override fun goFeedReport(feedId: Int) {
        Timber.d("goFeedReport, $feedId")
        replaceFragment(ReportFeedFragment.newInstance(feedId), true, ReportFeedFragment.TAG, true)
    }

    override fun goFeedLikes(feedId: Int) {
        Timber.d("goFeedLikes, feedId $feedId")
        replaceFragment(FeedLikesFragment.newInstance(feedId), true, FeedLikesFragment.TAG, true)
    }

    override fun goImageFullScreen(sharedImage: ImageView, imageName: String) {
        Timber.d("goImageFullScreen, imageName $imageName")

        // Starts the image download before the fullscreen activity opens with sharedImage as its
        // transition source.
        menuController.imageDownloader.prefetchArtyGeekImage(imageName)

        FullscreenImageActivity.start(activity, sharedImage, imageName)
    }

    override fun goVideoFullScreen(sharedImage: ImageView, imageName: String?, videoName: String) {
        Timber.d("goVideoFullScreen, imageName $imageName, videoName $videoName")

        // imageName may be null here and is passed on as is, both to the prefetch and to the
        // player activity.
        menuController.imageDownloader.prefetchArtyGeekImage(imageName)

        FullscreenExoVideoPlayerActivity.start(activity, sharedImage, imageName, videoName)
    }

    override fun goShopCategory(category: ShopCategoryModel) {
        Timber.d("goShopCategory, $category")

        // Categories with subcategories open another category list and leaf categories open their
        // product list.
        val parentCategory = if (category.isAnySubCategory()) category else null
        if (null != parentCategory) {
            // Appending the id gives each category level its own tag. For example, id 12 gets TAG
            // plus "12", so a nested list is not blocked by its visible parent list.
            val fragmentTag = BaseShopCategoriesFragment.TAG + category.id

            replaceFragment(menuController.shopTemplate.createCategoriesFragment(category), true, fragmentTag, true)
        } else {
            replaceFragment(menuController.shopTemplate.createProductListFragment(category), true, BaseProductListFragment.TAG, true)
        }
    }

    override fun goShopCategory() {
        val fragment = menuController.shopTemplate.createCategoriesFragment()

        replaceFragment(fragment, true, BaseShopCategoriesFragment.TAG, true)
    }

    override fun goAboutProduct(aboutProductModelList: List<Description>) {
        replaceFragment(menuController.shopTemplate.createAboutProductFragment(aboutProductModelList), true, BaseAboutProductFragment.TAG, true)
    }

    override fun goFullScreenGallery(sharedImage: ImageView?, files: List<GeekFile>, position: Int) {
        Timber.d("goFullScreenGallery, $files, position $position")

        // The shop template builds the gallery intent, with position as the starting item in
        // files.
        val intent = menuController.shopTemplate.createFullscreenImageGalleryIntent(activity, files, position)

        // With sharedImage, the activity starts with options built from that view for a
        // shared-element entrance; without it, the activity starts plainly.
        if (sharedImage != null) {
            activity.startActivity(intent, BaseFullscreenImageGalleryActivity.createActivityOptions(sharedImage))
        } else {
            activity.startActivity(intent)
        }
    }

    override fun goProductDetails(id: Int) {
        // Passes false for isPartOfDrawerContent, so a product detail screen is pushed even while
        // another one is visible, and details can stack on details.
        replaceFragment(menuController.shopTemplate.createProductDetailsFragment(id), true, BlueberryProductDetailsFragment.TAG, false)
    }

    override fun goSubProducts(product: ProductModel) {
        Timber.d("goSubProducts(product, subProducts)")

        replaceFragment(menuController.shopTemplate.createIngredientsListFragment(product), true, BlueberryIngredientsListFragment.TAG, true)
    }

    override fun goFinalize() {
        Timber.d("goFinalize")

        // The cart is read at call time and handed to the fragment.
        val cart = menuController.productCartManager.cart()
        replaceFragment(menuController.shopTemplate.createFinalizePurchaseFragment(cart), true, BaseFinalizePurchaseFragment.TAG, true)
    }

    override fun goWebPayment(url: String, fromShop: Boolean) {
        Timber.d("goWebPayment $url")
        // fromShop is passed through to the payment fragment unchanged; goWebPaymentApproved
        // passes it on the same way.
        replaceFragment(WebPaymentFragment.newInstance(url, fromShop), true, WebPaymentFragment.TAG, true)
    }

    override fun goWebPaymentApproved(fromShop: Boolean) {
        Timber.d("goWebPaymentApproved")
        replaceFragment(WebPaymentApprovedFragment.newInstance(fromShop), true, WebPaymentApprovedFragment.TAG, true)
    }

    override fun goGalleryAlbum(album: Album) {
        Timber.d("goGalleryAlbum, $album")

        replaceFragment(menuController.galleryTemplate.createGalleryFilesFragment(album), true, BaseGalleryFilesFragment.TAG, true)
    }

    override fun goGalleryItem(sharedImage: ImageView, items: List<AlbumFile>, position: Int) {
        Timber.d("goGalleryItem, position $position")

        // Uses the gallery transition variant, which also sets return and exit animations on the
        // fragment last stored by replaceFragment.
        replaceFragmentWithTransitionForGallery(menuController.galleryTemplate.createGalleryPagerFragment(items, position),
                BaseGalleryPagerFragment.TAG, sharedImage)
    }

    override fun goAdminChatRoom() {
        Timber.d("goAdminChatRoom")
        goAdminChatRoom(null)
    }

    override fun goAdminChatRoom(initialMessage: ChatInitialMessage?) {
        Timber.d("goAdminChatRoom <$initialMessage>")

        // The support name here comes from the localized SUPPORT string resource.
        val defaultSupponsderName = activity.getString(R.string.SUPPORT)
        val chatRoomData = chatRoomWithAdmin(defaultSupponsderName, initialMessage)

        replaceFragment(menuController.mainTemplate.createChatRoomFragment(chatRoomData), true, BaseChatRoomFragment.TAG, true)
    }

    override fun goChatSearch() {
        Timber.d("goChatSearch")
        replaceFragment(menuController.mainTemplate.createChatSearchFragment(), true, BaseChatSearchFragment.TAG, true)
    }

    override fun goInitialChatRoom(user: NewUserConversationModel) {
        Timber.d("goInitialChatRoom, $user")

        val chatRoomData = initialChatRoomWithUser(user)
        replaceFragment(menuController.mainTemplate.createChatRoomFragment(chatRoomData), true, BaseChatRoomFragment.TAG, true)
    }

    override fun goInitialChatRoom(user: User) {
        Timber.d("goInitialChatRoom, $user")

        val chatRoomData = initialChatRoomWithUser(user)
        replaceFragment(menuController.mainTemplate.createChatRoomFragment(chatRoomData), true, BaseChatRoomFragment.TAG, true)
    }

    /**
     * Also reached from chat notifications through handleNotificationDefaultType.
     */
    override fun goExistedChatRoom(conversation: ChatConversationModel) {
        Timber.d("goExistedChatRoom, $conversation")

        val defaultSupponsderName = "Support"
        val chatRoomData = existedChatRoomWithUser(conversation, defaultSupponsderName)
        replaceFragment(menuController.mainTemplate.createChatRoomFragment(chatRoomData), true, BaseChatRoomFragment.TAG, true)
    }

    override fun goAppointmentInfo(id: Int) {
        Timber.d("goAppointmentInfo, $id")
        replaceFragment(menuController.mainTemplate.createMyAppointmentInfoFragment(id), true, BaseMyAppointmentInfoFragment.TAG, true)
    }

    override fun goPurchaseInfo(id: Int) {
        Timber.d("goPurchaseInfo, $id")
        replaceFragment(menuController.mainTemplate.createMyPurchaseInfoFragment(id), true, BaseMyPurchaseInfoFragment.TAG, true)
    }

    override fun goEventDetails(eventId: Long?) {
        // eventId must be non-null: the !! in this log message throws a NullPointerException
        // before any navigation.
        Timber.d("goEventDetails, eventId = ${eventId!!}")
        replaceFragment(menuController.mainTemplate.createEventDetailsFragment(eventId), true, BaseEventDetailsFragment.TAG, true)
    }

    override fun goEventsCalendar() {
        Timber.d("goEventsCalendar")
        replaceFragment(menuController.mainTemplate.createEventCalendarFragment(), true, BaseEventCalendarFragment.TAG, true)
    }

    override fun attemptShowRateDialog() {
        Timber.d("attemptShowRateDialog")

        val marketingConfig = menuController.marketingPopupConfig
        // Each call counts toward the rate prompt, whether or not the dialog appears.
        marketingConfig.incrementTillRateCounter()

        // The dialog appears only while the app is unrated and the counter has reached its
        // threshold.
        if (!marketingConfig.isRated() && marketingConfig.isCounterForRateReached()) {
            RateDialogHelper(activity, marketingConfig, menuController.brandColor).show()
        }
    }

    override fun goBookingServices(categoryId: Int, categoryName: String) {
        Timber.d("goBookingServices, categoryId = $categoryId")
        replaceFragment(menuController.bookingTemplate.createServicesFragment(categoryId, categoryName), true, BaseBookingServicesFragment.TAG, true)
    }

    override fun goBookingAdditionalServices(bookingService: BookingService) {
        Timber.d("goBookingAdditionalServices, bookingService = $bookingService")
        replaceFragment(VioletBookingAdditionalServicesFragment.newInstance(bookingService), true, VioletBookingAdditionalServicesFragment.TAG, true)
    }

    override fun goBookingCalendar(serviceId: Int, categoryName: String, description: String, additionalServiceIds: List<Int>) {
        Timber.d("goBookingCalendar, serviceId = $serviceId, additionalServiceIds = $additionalServiceIds")

        replaceFragment(menuController.bookingTemplate.createCalendarFragment(serviceId, categoryName, description, additionalServiceIds), true, BaseBookingCalendarFragment.TAG, true)
    }

    override fun goBookingConfirm(calendarItem: CalendarItem, selectedStaffId: Int) {
        Timber.d("goBookingConfirm")
        replaceFragment(menuController.bookingTemplate.createConfirmationFragment(calendarItem, selectedStaffId), true, BaseBookingConfirmFragment.TAG, true)
    }

    /**
     * Discards the result of onBackPressed, so when nothing handles the back action this call
     * simply does nothing.
     */
    override fun goBack() {
        Timber.d("goBack")
        onBackPressed()
    }

    // OnMenuClosedListener

    override fun onMenuClosed() {
        Timber.d("onDrawerClosed")
        // Runs the deferred drawer navigation once, if there is one, then clears it so a later
        // close does nothing. The outer run is Kotlin's scope function with the Runnable as
        // receiver; this.run() calls the Runnable itself.
        pendingFragmentRunnable?.run {
            this.run()
            pendingFragmentRunnable = null
        }
    }

    // Private methods

    private fun replaceFragment(fragment: Fragment, addToBackStack: Boolean, tag: String, isPartOfDrawerContent: Boolean) {
        // Closing the menu first means every navigation through here leaves the drawer closed,
        // even one that is skipped below.
        sideMenu.isMenuOpen = false

        // Drawer-style screens are not pushed twice: when a fragment with the same tag is visible,
        // the call ends and currentFragment keeps its old value.
        if (isPartOfDrawerContent && isFragmentExist(tag)) {
            return
        }

        currentFragment = fragment
        val transaction = fragmentManager.beginTransaction()

        if (addToBackStack) {
            // The entry is named after the tag, so back-stack entries carry the same names as the
            // fragments.
            transaction.addToBackStack(tag)
        }

        // commitAllowingStateLoss lets the commit happen even after the activity has saved its
        // state, at the cost that such a transaction can be lost if the activity is recreated.
        transaction.replace(R.id.fragment_container, fragment, tag).commitAllowingStateLoss()
    }

    /**
     * Pushes a screen with a shared-element animation: fragmentTransition for the shared view in
     * both directions, and fades for the rest. It always adds a back-stack entry and leaves
     * currentFragment unchanged.
     */
    private fun replaceFragmentWithTransition(fragment: Fragment, tag: String, sharedView: View) {
        sideMenu.isMenuOpen = false

        if (isFragmentExist(tag)) {
            return
        }

        fragment.sharedElementEnterTransition = fragmentTransition
        fragment.enterTransition = Fade()
        fragment.exitTransition = Fade()
        fragment.sharedElementReturnTransition = fragmentTransition

        // Reordering is allowed so the manager may optimize the operations of this transaction,
        // which shared-element fragment transitions rely on.
        fragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .addSharedElement(sharedView, sharedView.transitionName)
                .replace(R.id.fragment_container, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss()
    }

    /**
     * Gallery variant of the shared-element push. It also configures the outgoing screen and uses
     * fragmentBackTransition for enter and return instead of fades.
     */
    private fun replaceFragmentWithTransitionForGallery(fragment: Fragment, tag: String, sharedView: View) {
        sideMenu.isMenuOpen = false

        if (isFragmentExist(tag)) {
            return
        }

        // When currentFragment is null these two settings are skipped, and only the incoming
        // fragment gets its animations.
        currentFragment?.sharedElementReturnTransition = fragmentTransition
        currentFragment?.exitTransition = fragmentBackTransition
        fragment.sharedElementEnterTransition = fragmentTransition
        fragment.enterTransition = fragmentBackTransition
        fragment.sharedElementReturnTransition = fragmentBackTransition

        fragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .addSharedElement(sharedView, sharedView.transitionName)
                .replace(R.id.fragment_container, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss()
    }

    /**
     * Returns true only when a fragment with this tag exists and is visible. Addon fragments
     * always report false, and so does a fragment that sits on the back stack without being
     * visible.
     */
    private fun isFragmentExist(tag: String): Boolean {
        val requestedFragment = fragmentManager.findFragmentByTag(tag)
        if (requestedFragment is BaseAddonFragment) {
            return false
        } else if (requestedFragment?.isVisible == true) {
            Timber.d("replaceFragment, skip $tag is currently on the screen")
            return true
        }

        return false
    }

    /**
     * Handles back in priority order: close an open menu, let a top fragment implementing
     * OnBackPressListener consume the event, then pop one back-stack entry. Returning false tells
     * the caller that nothing handled it.
     */
    fun onBackPressed(): Boolean {
        if (sideMenu.isMenuOpen) {
            sideMenu.isMenuOpen = false
            return true
        }

        val topFragment = fragmentManager.findFragmentById(R.id.fragment_container)
        if (topFragment is OnBackPressListener) {
            if (topFragment.onBackPressed()) {
                return true
            }
        }

        if (fragmentManager.backStackEntryCount != 0) {
            fragmentManager.popBackStack()
            return true
        }

        return false
    }

    companion object {
        private val TAG = NavigationControllerImpl::class.java.simpleName

        private const val NOTIFICATION_TYPE_EXTRA = "NOTIFICATION_TYPE_EXTRA"
        private const val NOTIFICATION_DATA = "NOTIFICATION_DATA"
        private const val NOTIFICATION_ID = "NOTIFICATION_ID"
        private const val NOTIFICATION_TYPE_DEFAULT_VALUE = -1

        /**
         * Builds the extras that handleNotificationIntent reads, so the keys must stay the same on
         * both sides. Passing -1 as type sends the intent to action-based chat handling, and data
         * and id may be null.
         */
        fun createNotificationExtras(type: Int, data: String?, id: String?): Bundle {
            val bundle = Bundle()
            bundle.putInt(NOTIFICATION_TYPE_EXTRA, type)
            bundle.putString(NOTIFICATION_DATA, data)
            bundle.putString(NOTIFICATION_ID, id)
            return bundle
        }
    }

}
