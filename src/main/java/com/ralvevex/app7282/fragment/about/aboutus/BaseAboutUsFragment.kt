/*
 * Shows an app's about-us screen: onViewCreated registers with EventBus, creates a
 * BaseAboutUsPresenter, sets up three recycler adapters and requests the app details. The
 * presenter answers through onRequestAppDetailsSuccess or onRequestAppDetailsError. On success the
 * fragment stores appDetails and an AboutUsHelper, fills the lists, schedule, terms button,
 * description and map, and calls the subclass hooks. The click handlers, onMapReady and the
 * permission callback all read that stored state, so they only work after a successful load. The
 * map view's lifecycle is forwarded by hand from onResume, onPause and onDestroyView, and share
 * events from the default EventBus are handled on the main thread.
 */
package com.ralvevex.app7282.fragment.about.aboutus

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.base.fragment.BaseFragment
import com.ralvevex.app7282.fragment.about.aboutus.shareappdialog.ShareAppDialogFragment
import com.ralvevex.app7282.model.about.appdata.AppDataModel
import com.ralvevex.app7282.model.about.appdata.SectionType
import com.ralvevex.app7282.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app7282.model.about.appdetailsmodel.termsOfUseText
import com.ralvevex.app7282.model.about.shopschedule.ShopSchedule
import com.ralvevex.app7282.model.eventbus.ShareLinkEvent
import com.ralvevex.app7282.model.eventbus.ShareQRCodeEvent
import com.ralvevex.app7282.model.settings.NavigationItem
import com.ralvevex.app7282.recycler.adapter.about.AboutDataAdapter
import com.ralvevex.app7282.recycler.adapter.about.ScheduleRecyclerAdapter
import com.ralvevex.app7282.recycler.adapter.about.SocialLinkRecyclerAdapter
import com.ralvevex.app7282.util.AboutUsHelper
import com.ralvevex.app7282.util.bitmapDescriptorFromVector
import com.ralvevex.app7282.util.showAlertDialog
import com.ralvevex.app7282.util.startSendingEmail
import com.ralvevex.app7282.util.startShareImageIntent
import com.ralvevex.app7282.util.startShareTextIntent
import com.ralvevex.app7282.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app7282.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.extension.view.destroy
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.view.PlaceholderView
import com.ralvevex.app7282.view.ScrollableMapView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Subclasses supply the layout and the hooks. During a successful load they run in this order:
 * onAppDetailsReceived, initAppName, initStatusView (from initSchedule), then hideBusinessTerms
 * (from initTermsOfUseButton) when there is no terms file. onViewInflated runs earlier, in
 * onViewCreated.
 */
abstract class BaseAboutUsFragment : BaseFragment(), BaseAboutUsContract.View {

    companion object {
        val TAG: String = BaseAboutUsFragment::class.java.simpleName
        const val APP_ID_EXTRA = "APP_ID_EXTRA"
        const val ABOUT_BLANK_URL = "about:blank"
        const val DEFAULT_ZOOM_LEVEL = 17f

        /**
         * onViewCreated reads this back under APP_ID_EXTRA. For example, getArgumentsBundle(42)
         * makes the screen request app 42. Passing 0 behaves the same as passing no id, because
         * requestAppDetails falls back to the host's app id.
         */
        fun getArgumentsBundle(appId: Int) = Bundle().apply {
            putInt(APP_ID_EXTRA, appId)
        }
    }

    /**
     * 0 means no specific app. The real value is set in onViewCreated, which requires an arguments
     * bundle, because the !! throws without one.
     */
    private var appId = 0
    /**
     * Assigned only in onRequestAppDetailsSuccess with non-null details. Anything that reads it
     * earlier, such as businessTermsTitle, onMapReady or a section click, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appDetails: AppDetailsModel
    /**
     * Created together with appDetails on each successful load, so a permission result that
     * arrives before the first load throws.
     */
    private lateinit var mAboutUsHelper: AboutUsHelper
    override lateinit var presenter: BaseAboutUsContract.Presenter

    /**
     * Set in onAttach by casting the host context, so the host must implement MenuController or a
     * ClassCastException is thrown.
     */
    protected lateinit var menuController: MenuController
    private lateinit var appDataAdapter: AboutDataAdapter
    private lateinit var scheduleAdapter: ScheduleRecyclerAdapter
    private lateinit var socialLinksAdapter: SocialLinkRecyclerAdapter
    /**
     * Null until the first successful load creates it in initGoogleMap. It is reset to null in
     * onDestroyView, so a recreated view gets a fresh map.
     */
    private var mapView: ScrollableMapView? = null

    /**
     * Resolved on first access in onResume and then kept for the life of the fragment instance. If
     * the configured navigation title is missing or empty, the string resource is used.
     */
    private val title: String by lazy { menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.ABOUT)?.takeIfNotNullNorEmpty()
            ?: getString(R.string.ABOUT_US) }

    /**
     * Lazy and reads appDetails, so its first access must come after a success. After that the
     * text stays cached, even if a refresh returns different terms text.
     */
    private val businessTermsTitle: String by lazy { appDetails.termsOfUseText()?.takeIfNotNullNorEmpty()
            ?: getString(R.string.BUSINESS_TERMS_OF_USE) }

    private val placeHolderView by view<PlaceholderView>(R.id.placeholder)
    protected val swipeRefreshView by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    protected val toolbarLayout by view<CollapsingToolbarLayout>(R.id.collapse_toolbar)
    private val appDescriptionTv by view<TextView>(R.id.app_description_tv)
    protected val businessTermsTv by view<TextView>(R.id.business_terms_tv)
    protected val statusTv by view<TextView>(R.id.status_tv)
    private val appDataRv by view<RecyclerView>(R.id.app_data_recycler_view)
    private val scheduleRv by view<RecyclerView>(R.id.time_table_recycler)
    private val socialLinksRv by view<RecyclerView>(R.id.social_links_recycler)
    private val scrollView by view<NestedScrollView>(R.id.about_us_scroll)
    private val mapContainerFl by view<FrameLayout>(R.id.map_container)

    private val webClient by lazy { object : WebViewClient() {} }

    @get:LayoutRes protected abstract val layoutResId: Int
    protected abstract fun hideBusinessTerms()
    protected abstract fun setTitle(title: String)
    protected abstract fun initAppName(name: String)
    protected abstract fun initStatusView(shopSchedule: ShopSchedule)
    protected abstract fun onViewInflated(root: View)
    protected abstract fun onAppDetailsReceived(appDetails: AppDetailsModel)
    abstract override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int)

    override val isDrawerEnabled = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag, onCreateOptionsMenu and onPrepareOptionsMenu would not be called for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        Timber.d("onPrepareOptionsMenu")
        // Hides the host's group_menu_activity items while this fragment's menu is shown.
        menu.setGroupVisible(R.id.group_menu_activity, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater.inflate(R.menu.menu_fragment_about_us, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Timber.d("onOptionsItemSelected")
        when (item.itemId) {
            R.id.menu_item_share -> {
                // The dialog only receives the URL. The share itself is handled later by the
                // EventBus subscribers at the end of this class.
                val urlToShare = menuController.appConfigStorage.appSettings.sharedUrl
                val shareAppDialogFragment = ShareAppDialogFragment.newInstance(urlToShare)
                shareAppDialogFragment.show(childFragmentManager, ShareAppDialogFragment.TAG)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutResId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Paired with the unregister in onDestroyView. EventBus throws if the same subscriber is
        // registered twice, so the two calls must stay balanced per view.
        EventBus.getDefault().register(this)
        // Runs before the presenter is assigned, so subclasses must not touch presenter inside
        // onViewInflated.
        onViewInflated(view)
        appId = arguments!!.getInt(APP_ID_EXTRA)
        // The presenter is only created here, so presenter must not be read before the view
        // exists.
        presenter = BaseAboutUsPresenter(this, menuController.appConfigRepository, menuController.marketingPopupConfig)

        swipeRefreshView.setColorSchemeColors(menuController.brandColor)
        with(swipeRefreshView) {
            // isRefreshing is cleared again in onRequestAppDetailsSuccess and in
            // onRequestAppDetailsError.
            setOnRefreshListener {
                isRefreshing = true
                requestAppDetails()
            }
        }

        businessTermsTv.setOnClickListener {
            menuController.openTermsOfUse(businessTermsTitle)
        }

        // All three adapters must exist before requestAppDetails, because the success callback
        // adds data to them.
        socialLinksAdapter = SocialLinkRecyclerAdapter(menuController)
        initRecycler(socialLinksRv, socialLinksAdapter, LinearLayout.HORIZONTAL)

        scheduleAdapter = ScheduleRecyclerAdapter(menuController)
        initRecycler(scheduleRv, scheduleAdapter, LinearLayout.VERTICAL)

        appDataAdapter = AboutDataAdapter(menuController, mSectionClickHandler)
        initRecycler(appDataRv, appDataAdapter, LinearLayout.VERTICAL)

        // This is the first load. Later loads come only from swipe-to-refresh.
        requestAppDetails()
    }

    private fun initRecycler(recycler: RecyclerView,
                             recyclerAdapter: RecyclerView.Adapter<*>,
                             orientation: Int) {
        // Nested scrolling is turned off so that the surrounding NestedScrollView scrolls the
        // whole page as one and the lists do not scroll on their own.
        recycler.setHasFixedSize(true)
        recycler.layoutManager = LinearLayoutManager(recycler.context, orientation, false)
        recycler.adapter = recyclerAdapter
        recycler.isNestedScrollingEnabled = false
    }

    private fun requestAppDetails() {
        // Without an app id in the arguments, the details of the current app are requested
        val id = if (appId == 0) menuController.appId else appId
        presenter.requestAppDetails(id)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // The title is set again on every resume, because another screen may have changed it in
        // between.
        setTitle(title)
        mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        swipeRefreshView.destroy()
        mapView?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        EventBus.getDefault().unregister(this)
        // The map only receives the lifecycle calls that are forwarded here. Clearing the
        // reference makes initGoogleMap build a new map for the next view.
        mapView?.onDestroy()
        mapView = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Needs mAboutUsHelper, which exists only after a successful load.
        mAboutUsHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * The camera centres on the first location at DEFAULT_ZOOM_LEVEL, and a marker is placed for
     * every location, after the markers of an earlier load are cleared. A null or empty list
     * leaves no marker.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.clear()
        appDetails.locations?.also { locations ->
            if (locations.isNotEmpty()) {
                // For example, with two locations the camera zooms to the first at level 17 and
                // two pins are added.
                val defaultLatLng = (locations[0].coordinates)
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    LatLng(defaultLatLng.latitude, defaultLatLng.longitude),
                    DEFAULT_ZOOM_LEVEL)
                )
                locations.forEach { location ->
                    googleMap.addMarker(MarkerOptions()
                            .position(LatLng(location.coordinates.latitude, location.coordinates.longitude)).icon(bitmapDescriptorFromVector(context!!, R.drawable.ic_about_us_map_pin)))
                }
            }
        }
    }

    /**
     * A null result shows the placeholder and hides the content. Both the null and non-null
     * branches stop the refresh spinner.
     */
    override fun onRequestAppDetailsSuccess(appDetails: AppDetailsModel?) {
        Timber.d("onRequestAppDetailsSuccess")
        if (appDetails != null) {
            scrollView.setVisible(true)
            placeHolderView.setVisible(false)
            swipeRefreshView.isRefreshing = false

            // Both fields must be assigned before the init calls below, because they read
            // appDetails and mAboutUsHelper.
            this.appDetails = appDetails
            mAboutUsHelper = AboutUsHelper(appDetails)
            onAppDetailsReceived(appDetails)
            initAppName(appDetails.name)
            initAppDetailsList()
            initSchedule()
            initTermsOfUseButton()
            appDescriptionTv.text = appDetails.description
            appDescriptionTv.makeTextViewWithHyperlink()
            socialLinksAdapter.addAll(appDetails.socialLinks)
            // Runs last, so onMapReady sees the details that were just stored.
            initGoogleMap()
        } else {
            placeHolderView.setVisible(true)
            scrollView.setVisible(false)
            swipeRefreshView.isRefreshing = false
        }
    }

    private fun initGoogleMap() {
        Timber.d("initGoogleMap")
        // Only the first success creates the map. Because the fragment has already passed onResume
        // by then, onCreate and onResume are forwarded here by hand. Later successes only request
        // the map again, and onMapReady clears the old markers.
        if (mapView == null) {
            mapView = view?.findViewById<ScrollableMapView>(R.id.map)?.apply {
                onCreate(arguments)
                onResume()
            }
        }
        // The callback is this fragment's onMapReady.
        mapView?.getMapAsync(this@BaseAboutUsFragment)
    }

    /**
     * Builds up to three rows, always in the order location, phone, email. A null or empty list is
     * skipped, so when there are no phones, for example, only two rows appear.
     */
    private fun initAppDetailsList() {
        val appLocationList = mutableListOf<AppDataModel>()
        mAboutUsHelper.simpleLocations?.also { locations ->
            if (locations.isNotEmpty()) {
                appLocationList.add(AppDataModel(R.string.LOCATION, R.drawable.ic_map_pin, locations, SectionType.LOCATION))
            }
        }
        mAboutUsHelper.simplePhones?.also { phoneNumbers ->
            if (phoneNumbers.isNotEmpty()) {
                appLocationList.add(AppDataModel(R.string.PHONE, R.drawable.ic_about_app_phone, phoneNumbers, SectionType.PHONE))
            }
        }
        mAboutUsHelper.email?.also { emails ->
            if (emails.isNotEmpty()) {
                appLocationList.add(AppDataModel(R.string.EMAIL, R.drawable.ic_about_email, emails, SectionType.EMAIL))
            }
        }

        appDataAdapter.addAll(appLocationList)
    }

    private fun isFirstLocationAvailable() = appDetails.locations.first().coordinates != null

    private fun initSchedule() {
        appDetails.also { details ->
            val shopSchedule = ShopSchedule(details.timeOffsetInHours, details.dailySchedules)

            scheduleAdapter.addAll(shopSchedule.dailySchedules)

            initStatusView(shopSchedule)
        }
    }

    private fun initTermsOfUseButton() {
        // The button text is set even when the button is about to be hidden. A null or empty terms
        // file name hides it.
        businessTermsTv.text = businessTermsTitle
        val fileName = menuController.appConfigStorage.termsOfUse.fileName
        if (fileName == null || fileName.isEmpty()) {
            hideBusinessTerms()
        }
    }

    override fun onRequestAppDetailsError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestAppDetailsError")
        // On error the content already shown stays in place. Only the spinner stops, and an error
        // toast appears.
        swipeRefreshView.isRefreshing = false
        showErrorToast(context!!, errorId, errorMsg)
    }

    /**
     * Passed to AboutDataAdapter. Rows exist only after a successful load, so appDetails is set by
     * the time a row is clicked. For location and phone, more than one entry opens a chooser
     * dialog, and a single entry goes straight to its handler.
     */
    private val mSectionClickHandler: (SectionType) -> Unit = { it: SectionType ->
        when (it) {
            SectionType.LOCATION -> {
                val locations = appDetails.locations
                if (locations.size > 1) {
                    showAlertDialog(context!!, mAboutUsHelper.simpleLocations, mLocationClickHandler)
                } else {
                    mLocationClickHandler(locations[0].address)
                }
            }
            SectionType.PHONE -> {
                val appPhoneNumbers = appDetails.phoneNumbers
                if (appPhoneNumbers.size > 1) {
                    showAlertDialog(context!!, mAboutUsHelper.simplePhones, mPhoneNumberClickHandler)
                } else {
                    mPhoneNumberClickHandler(appPhoneNumbers[0].phoneNumber)
                }
            }
            SectionType.EMAIL -> {
                val appEmail = appDetails.email
                // The whole email value is handed to startSendingEmail, which receives this
                // fragment as its caller.
                startSendingEmail(this, appEmail)
            }
            else -> {
            }
        }
    }

    /**
     * The trailing Unit gives the lambda the type (String) -> Unit, whatever the helper call
     * returns.
     */
    private val mLocationClickHandler = { address: String ->
        mAboutUsHelper.handleLocationClick(address, DEFAULT_ZOOM_LEVEL, this)
        Unit
    }

    private val mPhoneNumberClickHandler = { phoneNumber: String ->
        mAboutUsHelper.handlePhoneNumberClick(phoneNumber, this)
        Unit
    }

    /**
     * Both share subscribers first report the share to the presenter and then start the system
     * share intent. Because they run on the main thread, it is safe to use the context from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareLinkEventReceived(@Suppress("UNUSED_PARAMETER") event: ShareLinkEvent) {
        presenter.setAppSharedTrue()
        startShareTextIntent(context!!, menuController.appConfigStorage.appSettings.shareConfig.app)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareQrCodeEventReceived(event: ShareQRCodeEvent) {
        presenter.setAppSharedTrue()
        // The image is shared through the URI carried by the event.
        startShareImageIntent(context!!, event.sharedBitmapUri)
    }
}
