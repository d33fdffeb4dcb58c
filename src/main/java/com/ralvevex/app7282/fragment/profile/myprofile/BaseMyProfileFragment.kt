/*
 * Shows the signed-in user's own profile as a strip of tab buttons above a non-swipeable pager of
 * history lists: feeds, purchases, appointments and wishes. The presenter loads the profile, and
 * subclasses then build the screen. initRecycler and createViewPagerAdapter must run before
 * initAdapters, because that method fills both lateinit adapters, and initViewPager must come
 * after them. lastSelectedItem is shared by tab clicks and by the setup code, so a rebuilt view
 * reopens the same page. Between onStart and onStop, bus events lower tab counters when items are
 * deleted and re-request the profile on retry.
 */
package com.ralvevex.app7282.fragment.profile.myprofile

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import androidx.annotation.CallSuper
import androidx.annotation.MenuRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.adapter.DefaultViewPagerAdapter
import com.ralvevex.app7282.fragment.history.myappointmentlist.MyAppointmentListFragment
import com.ralvevex.app7282.fragment.history.myfeedlist.MyFeedListFragment
import com.ralvevex.app7282.fragment.history.mypurchaselist.MyPurchaseListFragment
import com.ralvevex.app7282.fragment.history.mywishlist.MyWishListFragment
import com.ralvevex.app7282.fragment.profile.BaseProfileFragment
import com.ralvevex.app7282.model.account.AppProfile
import com.ralvevex.app7282.model.eventbus.TryAgainEvent
import com.ralvevex.app7282.model.eventbus.feed.FeedDeletedEvent
import com.ralvevex.app7282.model.eventbus.shop.PurchaseDeletedEvent
import com.ralvevex.app7282.model.eventbus.shop.WishDeletedEvent
import com.ralvevex.app7282.recycler.adapter.profile.ProfileTabAdapter
import com.ralvevex.app7282.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.view.NonSwipeableViewPager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseMyProfileFragment : BaseProfileFragment(), BaseMyProfileContract.View {

    private val viewPager: NonSwipeableViewPager by view(R.id.viewpager)
    private val tabRv: RecyclerView by view(R.id.tab_recycler)

    /**
     * Pager position of the last tab clicked, or -1 before any click; initRecycler and
     * initViewPager read it to restore the selection.
     */
    internal var lastSelectedItem = -1
    /**
     * Page asked for through the arguments; initViewPager uses it only when no tab has been
     * clicked yet.
     */
    private var focusedTab = DEFAULT_FOCUSED_TAB

    override lateinit var presenter: BaseMyProfileContract.Presenter
    private lateinit var recyclerAdapter: ProfileTabAdapter
    private lateinit var viewPagerAdapter: DefaultViewPagerAdapter

    protected var menuItem: MenuItem? = null

    companion object {

        val TAG = BaseMyProfileFragment::class.java.simpleName

        /**
         * Category ids handed to the tab adapter. They are not always pager positions: with the
         * shop off, the wishes page sits at position 2 while TAB_WISHES is 3.
         */
        const val TAB_FEEDS = 0
        const val TAB_PURCHASES = 1
        const val TAB_APPOINTMENTS = 2
        const val TAB_WISHES = 3

        private const val DEFAULT_FOCUSED_TAB = 0
        private const val FOCUSED_TAB_EXTRA = "FOCUSED_TAB_EXTRA"

        private const val VIEW_PAGER_ANIMATION_START_OFFSET_MS = 100L
        private const val VIEW_PAGER_ANIMATION_DURATION_MS = 300L
        private const val TAB_ANIMATION_DURATION_MS = 400L

        /**
         * initViewPager reads the value back as a pager index, not as a category id.
         */
        fun getArgumentsBundle(focusedTab: Int) : Bundle {
            val bundle = Bundle()
            bundle.putInt(FOCUSED_TAB_EXTRA, focusedTab)
            return bundle
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onStart() {
        super.onStart()
        // Subscriptions live only while the fragment is started, so deletions made while it is
        // stopped never reach the counters.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Takes the adapter off the view being destroyed; initViewPager attaches it again to the
        // next view.
        viewPager.adapter = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater.inflate(getMenuId(), menu)
        // Null when the subclass menu has no menu_item_edit item.
        menuItem = menu.findItem(R.id.menu_item_edit)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun getBundleData() {
        arguments?.let {
            // A missing argument falls back to the first page.
            focusedTab = it.getInt(FOCUSED_TAB_EXTRA, DEFAULT_FOCUSED_TAB)
        }
    }

    override fun initPresenter() {
        presenter = BaseMyProfilePresenter(this, menuController)
    }

    override val isDrawerEnabled = true

    override fun requestProfileData() {
        presenter.requestMyProfile()
    }

    override fun getTitle() {
        // Prefers the configured title of the account navigation item and uses the built-in string
        // when none is usable.
        title = presenter.getTitle().takeIfNotNullNorEmpty() ?: getString(R.string.MY_ACCOUNT)
    }

    /**
     * Falls back to the NO_LOCATION string when there is no address or its text is not usable.
     */
    protected fun getLocation(appProfile: AppProfile) =
            appProfile.address?.address.takeIfNotNullNorEmpty() ?: getString(R.string.NO_LOCATION)

    protected fun initRecycler(appProfile: AppProfile) {
        Timber.d("initRecycler")
        tabRv.let { recycler ->
            recyclerAdapter = ProfileTabAdapter(menuController, appProfile) { position ->
                viewPager.currentItem = position
                recycler.smoothScrollToPosition(position)
                lastSelectedItem = position
            }
            // Scrolling is switched off so the tab strip cannot be dragged by hand.
            recycler.layoutManager = CustomLayoutManager(recycler.context, LinearLayoutManager.HORIZONTAL, false)
                    .also { manager -> manager.setScrollEnabled(false) }
            recycler.adapter = recyclerAdapter.apply {
                // Set before the adapter is attached, so the highlighted tab survives a view
                // rebuild.
                lastChosenPosition = lastSelectedItem
            }
            recycler.layoutManager?.scrollToPosition(lastSelectedItem)
        }
    }

    protected fun createViewPagerAdapter() {
        viewPagerAdapter = DefaultViewPagerAdapter(childFragmentManager)
    }

    protected fun initAdapters() {
        Timber.d("initAdapters")
        // Purchases and appointments appear only when the app settings enable the shop or booking.
        val appSettings = menuController.appConfigStorage.appSettings
        // The call order fixes the page positions. Feeds is always 0 and wishes always comes last;
        // with the shop off and booking on, appointments is 1 and wishes is 2.
        addDataToAdapters(TAB_FEEDS, MyFeedListFragment.newInstance())
        if (appSettings.isShopAvailable) addDataToAdapters(TAB_PURCHASES, MyPurchaseListFragment.newInstance())
        if (appSettings.isBookingAvailable) addDataToAdapters(TAB_APPOINTMENTS, MyAppointmentListFragment.newInstance())
        addDataToAdapters(TAB_WISHES, MyWishListFragment.newInstance())
    }

    /**
     * Adds to both adapters together, so the tab at index n always pairs with page n.
     */
    private fun addDataToAdapters(tabCategory: Int, fragment: Fragment) {
        recyclerAdapter.addCategory(tabCategory)
        viewPagerAdapter.addFragment(fragment)
    }

    protected fun initViewPager(): NonSwipeableViewPager {
        return viewPager.apply {
            adapter = viewPagerAdapter
            animateViewPagerAndRecycler()
            // A clicked tab wins. Otherwise focusedTab is used as a page index if it is in range,
            // else feeds. For example, focusedTab 3 with only the feeds and wishes pages (count 2)
            // opens feeds.
            setCurrentItem(lastSelectedItem.takeIf { it != -1 } ?: run {
                if (focusedTab < viewPagerAdapter.count) {
                    focusedTab
                } else TAB_FEEDS
            }, true)
        }
    }

    /**
     * Makes both views visible. The tab strip slides in from the left over 400 ms, and the pager
     * slides up over 300 ms after a 100 ms delay.
     */
    private fun animateViewPagerAndRecycler() {
        // animations
        val tabLlSlideAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_left)
        tabLlSlideAnimation.duration = TAB_ANIMATION_DURATION_MS
        tabRv.visibility = View.VISIBLE
        tabRv.startAnimation(tabLlSlideAnimation)

        val viewPagerSlideAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_up)
        viewPagerSlideAnimation.duration = VIEW_PAGER_ANIMATION_DURATION_MS
        viewPagerSlideAnimation.startOffset = VIEW_PAGER_ANIMATION_START_OFFSET_MS
        viewPager.visibility = View.VISIBLE
        viewPager.startAnimation(viewPagerSlideAnimation)
    }

    /**
     * Menu inflated in onCreateOptionsMenu; the edit action works only if it contains
     * menu_item_edit.
     */
    @MenuRes
    abstract fun getMenuId(): Int

    /**
     * Overrides must call super, or the edit item stops opening the profile editor.
     */
    @CallSuper
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_edit) {
            menuController.navigationController.goEditProfile()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeletedPostReceived(event: FeedDeletedEvent) {
        Timber.d("onDeletedPostReceived")
        // Passes the category id, matching what addCategory received, not a page position.
        recyclerAdapter.decreaseCounter(TAB_FEEDS)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseDeleted(event: PurchaseDeletedEvent) {
        Timber.d("onPurchaseDeleted")
        recyclerAdapter.decreaseCounter(TAB_PURCHASES)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishDeleted(event: WishDeletedEvent) {
        Timber.d("onWishDeleted")
        recyclerAdapter.decreaseCounter(TAB_WISHES)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTryAgainEventReceived(event: TryAgainEvent) {
        Timber.d("onTryAgainEventReceived")
        // The result comes back through onMyProfileReceived or onProfileRequestError on this
        // fragment.
        presenter.requestMyProfile()
    }

    /**
     * When scrolling is disabled, reports that it cannot scroll in either direction, which blocks
     * drags on the tab strip.
     */
    inner class CustomLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {
        private var isScrollEnabled = true

        fun setScrollEnabled(flag: Boolean) {
            this.isScrollEnabled = flag
        }

        override fun canScrollHorizontally(): Boolean {
            return isScrollEnabled && super.canScrollHorizontally()
        }

        override fun canScrollVertically(): Boolean {
            return isScrollEnabled && super.canScrollVertically()
        }
    }
}
