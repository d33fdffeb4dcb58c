/*
 * Hosts the events list and acts both as the view of EventsPresenter and as all four adapter click
 * listeners. onViewCreated builds the presenter, then the recycler, then starts the first load. A
 * pull to refresh reloads from scratch through setEvents, while the bottom scroll listener appends
 * further pages through addEvents. Item taps open the details screen or the map, and share and
 * attend taps go to the presenter, which can have a single row redrawn through updateEvent.
 */
package com.ralvevex.app7282.fragment.events.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.maps.MapActivity
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.base.fragment.BaseFragment
import com.ralvevex.app7282.model.event.Event
import com.ralvevex.app7282.model.event.EventsResponseModel
import com.ralvevex.app7282.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app7282.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app7282.util.extension.android.castActivity
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.view.PlaceholderView
import com.ralvevex.app7282.view.RecyclerViewWithEmptyPlaceholder
import timber.log.Timber

/**
 * The paged events list. Scrolling to the end loads the next page, and the toolbar's calendar
 * action opens the events calendar. Subclasses supply the layout, the adapter and how the title is
 * shown.
 */
abstract class BaseEventsFragment : BaseFragment(), EventsContract.View {

    /**
     * Taken from the host activity in onAttach; it gives the brand colour and navigation and is
     * passed to the adapter.
     */
    protected lateinit var menuController: MenuController
    override lateinit var presenter: EventsContract.Presenter
    /**
     * Set in initRecycler from the subclass's getRecyclerAdapter; every success callback writes
     * into it.
     */
    protected lateinit var recyclerAdapter: BaseEventAdapter

    protected val toolbar by view<Toolbar>(R.id.toolbar)
    protected val viewFlipper by view<ViewFlipper>(R.id.events_view_flipper)
    protected val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    protected val recyclerView by view<RecyclerViewWithEmptyPlaceholder>(R.id.recycler)
    protected val placeholder by view<PlaceholderView>(R.id.empty_placeholder)

    @LayoutRes
    abstract fun getLayoutRes(): Int

    abstract fun setToolbarTitle(title: String)

    abstract fun getRecyclerAdapter(menuController: MenuController,
                                    onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                                    onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                    onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                    onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener): BaseEventAdapter

    /**
     * The drawer is enabled here, while the event details screen turns it off.
     */
    override val isDrawerEnabled = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onCreateOptionsMenu runs and adds the calendar action.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Created first: the scroll listener and the adapter's click callbacks go through it.
        presenter = EventsPresenter(this, menuController)
        // Colours the placeholder before initRecycler hands it to the recycler as its empty view.
        placeholder.setColor(menuController.brandColor)
        initRecycler()
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)

        presenter.loadEvents()
    }

    /**
     * Subclasses add their item decoration after this call.
     */
    @CallSuper
    protected open fun initRecycler() {
        val layoutManager = LinearLayoutManager(activity)
        recyclerView.setHasFixedSize(true)
        recyclerView.setEmptyView(placeholder)
        recyclerView.layoutManager = layoutManager
        // The fragment passes itself for all four listeners, so item taps land in the click
        // methods below.
        recyclerAdapter = getRecyclerAdapter(menuController, this, this, this, this)
        recyclerView.adapter = recyclerAdapter
        // When the list is scrolled to the bottom, a page is requested only if the presenter's
        // shouldLoadMore allows it; the result arrives in onLoadMoreEventsSuccess.
        recyclerView.addOnScrollListener(RecyclerBottomScrolledListener(layoutManager,
                object : RecyclerBottomScrolledListener.BottomScrolledListener {
                    override fun onScrolled() {
                        if (presenter.shouldLoadMore()) {
                            presenter.loadMoreEvents()
                        }
                    }
                }))
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        setToolbarTitle(presenter.serverTitle().orEmpty())
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        presenter.onPause()
        // Resets the refresh layout's spinner, cached drawing and running animation while the
        // screen is paused.
        with(refreshLayout) {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
    }

    /**
     * The calendar action has no menu resource of its own; it is added here with the calendar
     * title.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // MENU_ITEM_CALENDAR_ID is the id that onOptionsItemSelected matches on, and
        // SHOW_AS_ACTION_ALWAYS keeps the action on the toolbar rather than in the overflow.
        menu.add(Menu.NONE, MENU_ITEM_CALENDAR_ID, Menu.NONE, R.string.CALENDAR)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == MENU_ITEM_CALENDAR_ID) {
            Timber.d("onCalendarClicked")
            menuController.navigationController.goEventsCalendar()
            return true
        }
        // Any other item goes to the default handling.
        return super.onOptionsItemSelected(item)
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        // Same call as the first load, so the list is replaced rather than appended to.
        presenter.loadEvents()
    }

    override fun onGetEventsSuccess(eventsResponseModel: EventsResponseModel) {
        Timber.d("onGetEventsSuccess")
        refreshLayout.isRefreshing = false
        // Switches from the progress child to the list on the first success.
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        // Called before the data is set, so an empty result shows the placeholder in its text
        // state.
        placeholder.showText()
        recyclerAdapter.setEvents(eventsResponseModel.data)
    }

    override fun onLoadMoreEventsSuccess(eventsResponseModel: EventsResponseModel) {
        Timber.d("onLoadMoreEventsSuccess")
        // No flipper or spinner change here: this only adds the next page to the end of the
        // adapter.
        recyclerAdapter.addEvents(eventsResponseModel.data)
    }

    override fun updateEvent(eventId: Long) {
        // Lets the presenter have one row redrawn by its id without reloading the list.
        recyclerAdapter.updateEvent(eventId)
    }

    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestError")
        refreshLayout.isRefreshing = false
        // The list child is shown on error too, which keeps any events already loaded; context!!
        // throws if the fragment is detached.
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        context!!.showErrorToast(errorId, errorMsg)
    }

    override fun onEventItemClick(event: Event) {
        Timber.d("onEventItemClick, eventId = ${event.id}")
        menuController.navigationController.goEventDetails(event.id)
    }

    override fun onEventShareItemClick(event: Event) {
        // The fragment itself is passed, giving the presenter a host for the share.
        presenter.shareEvent(this, event)
    }

    override fun onEventAttendItemClick(eventId: Long, isSubscribe: Boolean) {
        // isSubscribe comes from the adapter's row and is passed on unchanged.
        presenter.onEventAttendClicked(eventId, isSubscribe)
    }

    override fun onEventLocationClick(event: Event) {
        // Opens the map at the event's location; context!! throws if the fragment is detached.
        MapActivity.showLocation(context!!, event.location)
    }

    companion object {
        @JvmStatic
        val TAG: String = BaseEventsFragment::class.java.simpleName

        /**
         * Index inside events_view_flipper of the list; index 0 is the progress.
         */
        private const val RECYCLER_VIEW_CHILD_ID = 1

        /**
         * The id that onOptionsItemSelected checks to recognise the calendar action.
         */
        private const val MENU_ITEM_CALENDAR_ID = Menu.FIRST
    }
}
