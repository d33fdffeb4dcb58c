/*
 * Loads one event by id through EventDetailsPresenter and shows it; a pull to refresh repeats the
 * same load. On success the flipper switches from the progress child to the content child, and
 * fillData, initViews and setListeners run in that order. Each of these is open to subclasses,
 * which must call super. On error the content child is shown anyway, with an error toast. The
 * toolbar title is set from the presenter on every resume.
 */
package com.ralvevex.app7282.fragment.events.details

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.base.fragment.BaseFragment
import com.ralvevex.app7282.model.event.Event
import com.ralvevex.app7282.util.extension.android.castActivity
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.toast.showErrorToast
import timber.log.Timber

/**
 * One event: image, name, description, place and the attend button. Subclasses style the attend
 * button for both states and add their share and location actions. Arguments must carry
 * EXTRA_EVENT_ID.
 */
abstract class BaseEventDetailsFragment : BaseFragment(), EventDetailsContract.View {

    /**
     * Taken from the host activity in onAttach; it is used for the brand colour, image downloads
     * and building the presenter.
     */
    protected lateinit var menuController: MenuController
    /**
     * Created in onViewCreated, so onResume and onPause, which run after it, can use it.
     */
    override lateinit var presenter: EventDetailsContract.Presenter

    protected val toolbar by view<Toolbar>(R.id.toolbar)
    protected val viewFlipper by view<ViewFlipper>(R.id.event_details_view_flipper)
    protected val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    protected val imageIv by view<ImageView>(R.id.image)
    protected val placeholderIv by view<ImageView>(R.id.placeholder)
    protected val nameTv by view<TextView>(R.id.name)
    protected val descriptionTv by view<TextView>(R.id.description)
    protected val locationTv by view<TextView>(R.id.location)
    protected val containerAttendLl by view<LinearLayout>(R.id.container_attend)
    protected val attendIconIv by view<ImageView>(R.id.attend_icon)
    protected val attendTv by view<TextView>(R.id.attend_text)

    /**
     * Read from the arguments in onViewCreated and reused for every refresh.
     */
    private var eventId: Long = 0

    @LayoutRes
    abstract fun getLayoutRes(): Int

    abstract fun setToolbarTitle(title: String)

    /**
     * The drawer is turned off on this details screen, while the events list enables it.
     */
    override val isDrawerEnabled = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Missing arguments throw here; a missing EXTRA_EVENT_ID gives getLong's default of 0.
        eventId = arguments!!.getLong(EXTRA_EVENT_ID)
        // A new presenter is built on each view creation, replacing any earlier one when the view
        // is rebuilt.
        presenter = EventDetailsPresenter(this, menuController)

        // The refresh spinner uses the brand colour; the fragment itself is the refresh listener,
        // so swipes reach onRefresh.
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)

        presenter.loadEventDetails(eventId)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // serverTitle may be null, in which case the title is set to an empty string.
        setToolbarTitle(presenter.serverTitle().orEmpty())
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Tells the presenter the screen is paused and hides the spinner, so it is not left
        // spinning.
        presenter.onPause()
        refreshLayout.isRefreshing = false
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.loadEventDetails(eventId)
    }

    override fun onLoadEventSuccess(event: Event) {
        Timber.d("onLoadEventSuccess")
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID
        fillData(event)
        initViews(event)
        setListeners(event)
    }

    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestError")
        refreshLayout.isRefreshing = false
        // Content is shown even on error, so an event loaded earlier stays visible; on a failed
        // first load nothing has been filled in.
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID
        // context!! throws if the fragment is detached when the error arrives.
        context!!.showErrorToast(errorId, errorMsg)
    }

    /**
     * Subclasses set the place text themselves, each in its own format.
     */
    @CallSuper
    protected open fun fillData(event: Event) {
        nameTv.text = event.name
        descriptionTv.text = event.description
        // A null image and an empty image string both count as no image and show the placeholder.
        val hasImage = !event.image.isNullOrEmpty()
        placeholderIv.setVisible(!hasImage)
        imageIv.setVisible(hasImage)
        if (hasImage) {
            menuController.imageDownloader.downloadArtyGeekImage(imageIv, event.image)
        }
    }

    /**
     * As in the events list, the attend button shows only while exactly one of canSubscribe and
     * isSubscribed holds; subclasses then style it for the current state.
     */
    @CallSuper
    protected open fun initViews(event: Event) {
        containerAttendLl.setVisible(event.canSubscribe != event.isSubscribed)
    }

    /**
     * The presenter keeps the loaded event and sends the opposite of its current state.
     */
    @CallSuper
    protected open fun setListeners(event: Event) {
        containerAttendLl.setOnClickListener {
            Timber.d("onAttendClicked")
            presenter.onEventAttendClicked()
        }
    }

    companion object {
        @JvmStatic
        val TAG: String = BaseEventDetailsFragment::class.java.simpleName

        const val EXTRA_EVENT_ID = "EXTRA_EVENT_ID"

        /**
         * Index inside event_details_view_flipper of the event content; index 0 is the progress.
         */
        private const val CONTENT_VIEW_CHILD_ID = 1
    }
}
