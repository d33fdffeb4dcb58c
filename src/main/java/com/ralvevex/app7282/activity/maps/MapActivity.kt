/*
 * Shows a Google map in one of two modes, chosen by the launching intent: it either shows a given
 * Location with a pin, or lets the user pan the map and sends back the point where the camera
 * comes to rest. The companion builds the launch intents and reads a picked result back out of the
 * returned intent. onCreate wires the buttons and asks for the map asynchronously. onMapReady then
 * installs the camera-idle listener and sets up the mode. Every camera move goes through
 * showCurrentLocation, which records the point, animates the camera and asks MapPresenter for an
 * address that comes back through onGetAddressSuccess.
 */
package com.ralvevex.app7282.activity.maps

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.fragment.app.Fragment
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.base.BaseActivity
import com.ralvevex.app7282.model.Location
import com.ralvevex.app7282.model.about.Coordinates
import com.ralvevex.app7282.util.bitmapDescriptorFromVector
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.toast.showErrorToast
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.android.synthetic.main.activity_maps.*

class MapActivity : BaseActivity(), MapContract.View {

    companion object {
        /**
         * Used only when showCurrentLocation gets isZoom true, which covers the first centering in
         * both modes. Moves started by camera idle keep whatever zoom the user set.
         */
        private const val DEFAULT_ZOOM_LEVEL = 18F

        private const val MODE_PREF = "MODE_PREF"
        private const val LOCATION_PREF = "LOCATION_PREF"

        /**
         * Keys of the result intent. onSendLocationClicked writes them and getLocation reads them,
         * so both must stay in step.
         */
        private const val LTD_PREF = "LTD_PREF"
        private const val LNG_PREF = "LNG_PREF"
        private const val ADDRESS_PREF = "ADDRESS_PREF"

        /**
         * An intent with no MODE_PREF extra falls back to PICK_LOCATION_MODE in initMapMode.
         */
        private const val SHOW_LOCATION_MODE = 1
        private const val PICK_LOCATION_MODE = 0

        /**
         * Starts the screen without asking for a result. The Location travels as a parcelable
         * extra that showLocation reads back.
         */
        fun showLocation(context: Context, location: Location) {
            val intent = Intent(context, MapActivity::class.java).apply {
                putExtra(MODE_PREF, SHOW_LOCATION_MODE)
                putExtra(LOCATION_PREF, location)
            }
            context.startActivity(intent)
        }

        /**
         * The result goes to the fragment's onActivityResult with this requestCode, where its data
         * intent can be passed to getLocation.
         */
        fun pickLocation(fragment: Fragment, requestCode: Int) {
            val intent = Intent(fragment.context, MapActivity::class.java).apply {
                putExtra(MODE_PREF, PICK_LOCATION_MODE)
            }
            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * A null intent gives null. A non-null intent without these extras still gives a Location
         * at 0.0, 0.0, and its address may be null because getStringExtra returns null for a
         * missing key.
         */
        fun getLocation(intent: Intent?): Location? {
            intent?.let { intent ->
                val lat = intent.getDoubleExtra(LTD_PREF, 0.0)
                val lng = intent.getDoubleExtra(LNG_PREF, 0.0)
                val address = intent.getStringExtra(ADDRESS_PREF)
                val cords = Coordinates(lat, lng)
                return Location(address, cords)
            }
            return null
        }
    }

    // Assigned in onMapReady. Every path that touches it (the idle listener, initMapMode and the
    // presenter's location callback) starts from there.
    private lateinit var map: GoogleMap

    private lateinit var presenter: MapContract.Presenter

    // The last point passed to showCurrentLocation. While it is null, the send button does
    // nothing.
    private var currentLocation: LatLng? = null
    // The last camera position the idle listener acted on. An idle at the same target is dropped.
    private var previousCameraPosition: CameraPosition? = null

    // Until onMapReady runs initMapMode this stays PICK_LOCATION_MODE, so isPickLocation reports
    // true even for a show-location launch.
    private var mode: Int = PICK_LOCATION_MODE

    // The presenter reads this to ignore device fixes while a given location is being shown.
    override val isPickLocation: Boolean
        get() = mode == PICK_LOCATION_MODE

    // Android requires requestFeature to be called before any content is added, so it comes ahead
    // of setContentView.
    override fun onCreate(savedInstanceState: Bundle?) {
        window.requestFeature(Window.FEATURE_ACTION_BAR)
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContentView(R.layout.activity_maps)
        backButton.setOnClickListener { onBackClicked() }
        backButton.drawable.colorizeDrawable(Color.BLACK)
        sendLocationButton.setOnClickListener { onSendLocationClicked() }

        // The cast throws if R.id.map is not a SupportMapFragment. Passing this works because
        // MapContract.View extends OnMapReadyCallback.
        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        // The activity serves as both the presenter's view and the Context for its location and
        // address lookups.
        presenter = MapPresenter(this, this@MapActivity)
    }

    // Tints the pick-mode controls with brandColor. It is called only in pick mode.
    private fun initViews() {
        sendLocationButton.apply {
            // compoundDrawablesRelative has four slots and empty ones are null, hence the safe
            // call.
            compoundDrawablesRelative.forEach { drawable ->
                drawable?.colorizeDrawable(brandColor)
            }
            setTextColor(brandColor)
        }

        markerImageView.drawable.colorizeDrawable(brandColor)
        locationIcon.drawable.colorizeDrawable(brandColor)
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json))
        // Skipped when the camera stops where it stopped before, as after showCurrentLocation's
        // own move. The first idle always goes through.
        map.setOnCameraIdleListener {
            val cp = map.cameraPosition
            if (previousCameraPosition != null && previousCameraPosition!!.target == cp.target) {
                return@setOnCameraIdleListener
            }
            previousCameraPosition = googleMap.cameraPosition
            showCurrentLocation(cp.target, false)
        }
        // Runs last, so that map is set and the idle listener is installed before either mode
        // moves the camera.
        initMapMode()
    }

    // The presenter calls this when permission is denied. RESULT_CANCELED tells the caller that no
    // location came back.
    override fun goBack() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    // =============================================================================================
    // OVERRIDE UI ACTIONS
    // =============================================================================================

    override fun showRootView() {
        // The presenter calls this once location permission is granted.
        rootView.visibility = View.VISIBLE
    }

    override fun showPermissionToast() {
        showErrorToast(this, R.string.PERMISSION_LOCATION)
    }

    // Three paths call this: the device fix (zoom), the shown location (zoom) and each camera idle
    // (no zoom). Example: the user drags and the camera idles at P. The listener stores P and
    // calls this method, which animates to P without moving. The next idle is at P again and is
    // skipped.
    override fun showCurrentLocation(latLng: LatLng, isZoom: Boolean) {
        currentLocation = latLng

        val update = if (isZoom) {
            CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM_LEVEL)
        } else {
            CameraUpdateFactory.newLatLng(latLng)
        }

        map.animateCamera(update)
        // MapPresenter runs the lookup and calls onGetAddressSuccess within this same call.
        presenter.getAddressFromCoordinates(latLng)
    }

    override fun showLocationError() {
        showErrorToast(this, R.string.CANNOT_FIND_LOCATION)
    }

    // An empty address shows the NO_LOCATION text instead, and onSendLocationClicked then sends
    // that text as the address.
    override fun onGetAddressSuccess(address: String) {
        if (address.isNotEmpty()) {
            addressTextView.text = address
        } else {
            addressTextView.setText(R.string.NO_LOCATION)
        }
    }

    // =============================================================================================
    // OVERRIDE METHODS
    // =============================================================================================

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Lets PermissionHelper finish the request that attemptRequestLocation started.
        presenter.onRequestPermissionsResult(requestCode, grantResults)
    }

    // =============================================================================================
    // PRIVATE METHODS
    // =============================================================================================

    private fun onBackClicked() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    // Sends the last point passed to showCurrentLocation, along with whatever text the address
    // view shows at that moment.
    private fun onSendLocationClicked() {
        if (currentLocation != null) {
            val intent = Intent().apply {
                putExtra(LTD_PREF, currentLocation!!.latitude)
                putExtra(LNG_PREF, currentLocation!!.longitude)
                putExtra(ADDRESS_PREF, addressTextView.text.toString())
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun initMapMode() {
        // The mode is read here rather than in onCreate because both branches need the map.
        mode = intent.getIntExtra(MODE_PREF, PICK_LOCATION_MODE)

        // An int matching neither constant runs no branch, so neither a location request nor a
        // marker follows.
        when (mode) {
            PICK_LOCATION_MODE -> {
                showPickLocationViews()
                initViews()
                presenter.attemptRequestLocation(this)
            }
            SHOW_LOCATION_MODE -> {
                hidePickLocationsViews()
                showLocation()
            }
        }
    }

    // If the extra is missing, nothing is drawn and the camera stays put. Otherwise the zoomed
    // move triggers an idle that looks up the same point again without zoom.
    private fun showLocation() {
        val location = intent.getParcelableExtra<Location>(LOCATION_PREF)
        if (location != null) {
            val lat = location.coordinates.latitude
            val lng = location.coordinates.longitude
            val latLng = LatLng(lat, lng)
            map.addMarker(
                MarkerOptions()
                    .position(latLng)
                    .icon(
                        bitmapDescriptorFromVector(
                            this, R.drawable.ic_event_location_pin
                        )
                    )
            )
            showCurrentLocation(latLng, true)
        }
    }

    // Shows the controls used to pick a point. hidePickLocationsViews hides the same two views.
    private fun showPickLocationViews() {
        markerImageView.setVisible(true)
        sendLocationButton.setVisible(true)
    }

    private fun hidePickLocationsViews() {
        markerImageView.setVisible(false)
        sendLocationButton.setVisible(false)
    }
}
