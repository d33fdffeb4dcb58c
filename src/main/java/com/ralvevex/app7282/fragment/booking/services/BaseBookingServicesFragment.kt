/*
 * Shows the booking services of one category in a refreshable list and routes a tap either
 * straight to the booking calendar or to selecting that service for extras. onAttach takes the
 * MenuController from the host activity. onViewCreated reads the category from the arguments,
 * builds the presenter, wires the list and refresh control, and then requests the services. The
 * success and error callbacks both stop the refresh spinner and show the list. Subclasses supply
 * the layout, the adapter and the way the toolbar title is set.
 */
package com.ralvevex.app7282.fragment.booking.services

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper

import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.base.fragment.BaseFragment
import com.ralvevex.app7282.model.booking.bookingservice.BookingService
import com.ralvevex.app7282.recycler.adapter.booking.service.BaseBookingServiceAdapter
import com.ralvevex.app7282.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app7282.util.extension.android.castActivity
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.view.PlaceholderView
import com.ralvevex.app7282.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseBookingServicesFragment : BaseFragment(), BookingServicesContract.View {

    protected val toolbar by view<Toolbar>(R.id.toolbar)
    protected val viewFlipper by view<ViewFlipper>(R.id.service_view_flipper)
    protected val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    protected val recycler by view<RecyclerViewWithEmptyPlaceholder>(R.id.recycler_view_service)
    protected val placeholder by view<PlaceholderView>(R.id.empty_placeholder)

    /**
     * Assigned in onAttach, which runs before onViewCreated, so it is set before the presenter,
     * colours and item clicks use it.
     */
    protected lateinit var menuController: MenuController
    override lateinit var presenter: BookingServicesContract.Presenter
    protected lateinit var recyclerAdapter: BaseBookingServiceAdapter

    /**
     * Set in onViewCreated and read in onResume, which the fragment lifecycle runs later, so the
     * lateinit is already assigned there.
     */
    protected lateinit var categoryName: String

    override val isDrawerEnabled = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = castActivity(context, MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val categoryId: Int
        // Both `!!` throw if the fragment was created without arguments or without a category
        // name, so instances must come from a factory such as newInstance that writes both keys.
        arguments!!.run {
            categoryId = getInt(EXTRA_CATEGORY_ID)
            categoryName = getString(EXTRA_CATEGORY_NAME)!!
        }
        presenter = BookingServicesPresenter(this, menuController, categoryId)

        placeholder.setColor(menuController.brandColor)
        with(recycler) {
            setHasFixedSize(true)
            setEmptyView(placeholder)
            setLayoutManager(LinearLayoutManager(activity))
            // The adapter is built only after the presenter is assigned, because a subclass
            // adapter can bind presenter members such as presenter::additionalServiceItemClick,
            // and that would fail on an unset lateinit.
            recyclerAdapter = this@BaseBookingServicesFragment.recyclerAdapter()
            setAdapter(recyclerAdapter)
        }
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        // The fragment itself is the listener, since the contract's View extends
        // OnRefreshListener, so a pull gesture goes to onRefresh and requests the list again.
        refreshLayout.setOnRefreshListener(this)

        presenter.requestBookingServices()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // If takeIfNotNullNorEmpty yields null for the category name, the generic SERVICES string
        // becomes the title.
        setToolbarTitle(categoryName.takeIfNotNullNorEmpty() ?: getString(R.string.SERVICES))
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestBookingServices()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops any running refresh spinner when the fragment leaves the foreground, so it is not
        // left spinning on return.
        with(refreshLayout) {
            setRefreshing(false)
            destroyDrawingCache()
            clearAnimation()
        }
    }

    override fun onRequestBookingServicesSuccess(bookingServices: List<BookingService>) {
        Timber.d("onRequestBookingServicesSuccess")
        refreshLayout.setRefreshing(false)
        // Success and error both switch to child 1, the list, so a failed request still leaves the
        // placeholder or the old items visible.
        viewFlipper.setDisplayedChild(RECYCLER_VIEW_CHILD_ID)
        placeholder.showText()
        recyclerAdapter.setBookingServices(bookingServices)
    }

    override fun onRequestBookingServicesError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingServicesError")
        refreshLayout.setRefreshing(false)
        viewFlipper.setDisplayedChild(RECYCLER_VIEW_CHILD_ID)
        placeholder.showText()
        // `context!!` throws if the error arrives after the fragment has been detached.
        showErrorToast(context!!, errorId, errorMsg)
    }

    /**
     * A service without additional services opens the calendar at once with an empty list of
     * extras. Otherwise the tap only selects the service: tapping id 5 while id 3 is selected
     * stores 5, highlights the row and scrolls to it. Tapping 5 again changes nothing.
     */
    protected open val onBookingServiceItemClick = { bookingService: BookingService, position: Int ->
        Timber.d("onBookingServiceItemClick, bookingService = $bookingService")
        if (bookingService.additionalServices.isEmpty()) {
            menuController.navigationController.goBookingCalendar(
                bookingService.id, bookingService.title, bookingService.description, arrayListOf())
        } else {
            if (presenter.serviceId != bookingService.id) {
                presenter.serviceId = bookingService.id
                recyclerAdapter.selectItem(position)
                recycler.smoothScrollToPosition(position)
            }
        }
    }

    abstract fun setToolbarTitle(title: String)
    abstract fun recyclerAdapter(): BaseBookingServiceAdapter
    abstract fun getLayoutRes(): Int

    companion object {
        val TAG: String = BaseBookingServicesFragment::class.java.simpleName

        const val EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID"
        const val EXTRA_CATEGORY_NAME = "EXTRA_CATEGORY_NAME"

        /**
         * Index of the list inside service_view_flipper.
         */
        private const val RECYCLER_VIEW_CHILD_ID = 1
    }
}
