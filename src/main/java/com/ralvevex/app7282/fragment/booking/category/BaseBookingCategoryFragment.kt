/*
 * Shows a pull-to-refresh list of visible booking categories for the host activity, which must
 * implement MenuController. Once the view exists, the fragment builds its presenter, gives it
 * itself as the view, and asks for categories. The result comes back through the success or error
 * callback below, each of which stops the spinner and flips to the list. Subclasses supply the
 * layout and decide where the toolbar title goes.
 */
package com.ralvevex.app7282.fragment.booking.category

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.base.fragment.BaseFragment
import com.ralvevex.app7282.model.booking.BookingCategory
import com.ralvevex.app7282.recycler.adapter.booking.category.BookingCategoryAdapter
import com.ralvevex.app7282.util.extension.android.castActivity
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.view.PlaceholderView
import com.ralvevex.app7282.view.RecyclerViewWithEmptyPlaceholder
import timber.log.Timber

abstract class BaseBookingCategoryFragment : BaseFragment(), BookingCategoryContract.View {

    companion object {
        // Index of the recycler inside the view flipper
        private const val RECYCLER_VIEW_CHILD_ID = 1

        @JvmStatic val TAG: String = BaseBookingCategoryFragment::class.java.simpleName
    }

    /**
     * Assigned in onViewCreated, so onResume and onRefresh depend on that having run first.
     */
    override lateinit var presenter: BookingCategoryContract.Presenter
    /**
     * Filled in onAttach, which runs before onViewCreated, where it is handed to the presenter and
     * the adapter and supplies the brand colour.
     */
    protected lateinit var menuController: MenuController

    private lateinit var recyclerAdapter: BookingCategoryAdapter

    protected val toolbar by view<Toolbar>(R.id.toolbar)
    protected val viewFlipper by view<ViewFlipper>(R.id.category_view_flipper)
    protected val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    protected val recycler by view<RecyclerViewWithEmptyPlaceholder>(R.id.recycler)
    protected val placeholder by view<PlaceholderView>(R.id.empty_placeholder)

    override val isDrawerEnabled = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // The host activity is obtained as a MenuController through castActivity before any view
        // is built.
        menuController = context.castActivity(MenuController :: class.java)
    }

    /**
     * Inflated by onCreateView without attaching it to the container. The layout must contain
     * every view this class looks up by id.
     */
    abstract val layoutRes: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // The presenter keeps this fragment as its view, so repository results arrive at the
        // onRequestBookingCategories callbacks below.
        presenter = BookingCategoryPresenter(this, menuController)
        placeholder.setColor(menuController.brandColor)

        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)

        recycler.layoutManager = LinearLayoutManager(activity)
        recyclerAdapter = BookingCategoryAdapter(menuController)
        recycler.adapter = recyclerAdapter
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        // The fragment is its own refresh listener because the contract's View extends
        // OnRefreshListener. A pull calls onRefresh, which repeats the request.
        refreshLayout.setOnRefreshListener(this)

        // The first load starts each time the view is created, with no pull needed.
        presenter.requestBookingCategories()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Runs on every resume, so a changed server title is picked up. When takeIfNotNullNorEmpty
        // yields null, the CATEGORIES string is used instead.
        setToolbarTitle(presenter.serverTitle().takeIfNotNullNorEmpty()
                ?: getString(R.string.CATEGORIES))
    }

    abstract fun setToolbarTitle(title: String)

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestBookingCategories()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Turns off the spinner on pause, even when a request is still outstanding.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRequestBookingCategoriesSuccess(bookingCategories: List<BookingCategory>) {
        Timber.d("onRequestBookingCategoriesSuccess")
        refreshLayout.isRefreshing = false
        // Both success and error switch to the child at this index, so the list area is shown
        // whichever way the request ends.
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        // Only categories whose isVisible is true reach the adapter. For example, five categories
        // with two hidden leave three rows.
        recyclerAdapter.setBookingCategories(bookingCategories.filter { it.isVisible })
    }

    override fun onRequestBookingCategoriesError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingCategoriesError")
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        // Needs an attached fragment, because context!! throws when the context is null.
        showErrorToast(context!!, errorId, errorMsg)
    }

}
