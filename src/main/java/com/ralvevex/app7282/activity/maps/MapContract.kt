/*
 * Splits the map screen into a view and a presenter. The view draws the map, toasts and address
 * and receives onMapReady. The presenter handles permission, the device location and address
 * lookup.
 */
package com.ralvevex.app7282.activity.maps

import android.app.Activity
import com.ralvevex.app7282.base.fragment.BasePresenter
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng

interface MapContract {
    interface View : OnMapReadyCallback {
        val isPickLocation: Boolean
        fun showRootView()
        fun showPermissionToast()
        fun showCurrentLocation(latLng: LatLng, isZoom: Boolean)
        fun showLocationError()
        fun goBack()
        fun onGetAddressSuccess(address: String)
    }

    /**
     * The activity calls each of these: the first from initMapMode, the second on permission
     * results, the third on every camera update.
     */
    abstract class Presenter : BasePresenter() {
        abstract fun attemptRequestLocation(activity: Activity)
        abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
        abstract fun getAddressFromCoordinates(latLng: LatLng)
    }
}
