/*
 * Asks for location permission through PermissionHelper, then requests the device location from
 * MyLocationHelper and passes fixes and address strings back to the view. attemptRequestLocation
 * builds the helper with its grant and deny callbacks. The activity then forwards permission
 * results here. On grant, the root view is shown and a fix is requested. On denial, a toast
 * appears and the screen closes.
 */
package com.ralvevex.app7282.activity.maps

import android.Manifest
import android.app.Activity
import android.content.Context
import com.ralvevex.app7282.util.MyLocationHelper
import com.ralvevex.app7282.util.permission.OnPermissionDeniedListener
import com.ralvevex.app7282.util.permission.OnPermissionGrantedListener
import com.ralvevex.app7282.util.permission.PermissionHelper
import com.google.android.gms.maps.model.LatLng
import timber.log.Timber

class MapPresenter(private val mView: MapContract.View, private val mContext: Context) :
        MapContract.Presenter(), MyLocationHelper.MyLocationListener {

    companion object {
        /**
         * Coarse and fine location are requested together as one group.
         */
        private val REQUIRED_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    /**
     * Stays null until attemptRequestLocation runs, so permission results that arrive earlier are
     * ignored. Each call replaces it.
     */
    private var mPermissionHelper: PermissionHelper? = null

    override fun attemptRequestLocation(activity: Activity) {
        val permissionGranted = object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                Timber.d("attemptRequestLocation permission granted")
                mView.showRootView()
                requestMyLocation()
            }
        }

        val permissionDenied = object : OnPermissionDeniedListener {
            override fun onPermissionDenied() {
                Timber.d("attemptRequestLocation permission denied")
                mView.showPermissionToast()
                mView.goBack()
            }
        }

        mPermissionHelper = PermissionHelper(
            REQUIRED_PERMISSIONS, permissionGranted, permissionDenied
        )
        mPermissionHelper?.attemptRequestPermissions(activity)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        mPermissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Runs the lookup directly and hands the string to the view, even when it is empty.
     */
    override fun getAddressFromCoordinates(latLng: LatLng) {
        val address = MyLocationHelper.getCompleteAddressString(mContext, latLng)
        mView.onGetAddressSuccess(address)
    }

    private fun requestMyLocation() {
        MyLocationHelper.requestMyLocation(mContext, this)
    }

    override fun onLocationReceived(latitude: Double, longitude: Double) {
        Timber.d("Location = lat(%s), lng(%s)", latitude, longitude)
        val latLng = LatLng(latitude, longitude)
        // In show mode the fix is dropped, so the camera stays on the given location.
        if (mView.isPickLocation) {
            mView.showCurrentLocation(latLng, true)
        }
    }

    /**
     * Shows only an error toast, and the screen stays open.
     */
    override fun onLocationReceivedError(eMsg: String) {
        Timber.e("onLocationReceivedError: %s", eMsg)
        mView.showLocationError()
    }
}
