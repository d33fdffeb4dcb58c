/*
 * Provides the data and click actions for an about-us screen, built from one AppDetailsModel. It
 * exposes locations, phone numbers and the email as string lists. A phone click asks for the
 * CALL_PHONE permission first and then starts a call. A location click looks up the matching
 * coordinates and opens a map. The permission result must be routed back through
 * onRequestPermissionsResult, which forwards it to the helper created by the latest request.
 */
package com.ralvevex.app7282.util

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.about.Coordinates
import com.ralvevex.app7282.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app7282.util.permission.OnPermissionGrantedListener
import com.ralvevex.app7282.util.permission.PermissionHelper

class AboutUsHelper(private val appDetails: AppDetailsModel) {

    /**
     * Assigned only in requestCallPhonePermission, so onRequestPermissionsResult throws if it is
     * called before any request.
     */
    private lateinit var permissionHelper: PermissionHelper

    val simpleLocations: List<String> get() = appDetails.locations.map { it.address }
    val simplePhones: List<String> get() = appDetails.phoneNumbers.map { it.phoneNumber }
    /**
     * Wraps the single email in a list so it has the same shape as the locations and phones.
     */
    val email: List<String> get() = listOf(appDetails.email)

    fun requestCallPhonePermission(context: Context, fragment: Fragment, onGranted: OnPermissionGrantedListener) {
        val deniedListener = PermissionHelper.createToastOnDeniedListener(context, R.string.PERMISSION_PHONE)
        // Each request replaces the previous helper, so results go to the most recent listener.
        permissionHelper = PermissionHelper(Manifest.permission.CALL_PHONE, onGranted, deniedListener)
        permissionHelper.attemptRequestPermissions(fragment)
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Calls the number once the phone permission is granted; the host fragment must pass its
     * permission results to onRequestPermissionsResult.
     */
    fun handlePhoneNumberClick(phoneNumber: String, fragment: Fragment) {
        requestCallPhonePermission(fragment.context!!, fragment, OnPermissionGrantedListener {
            fragment.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber")))
        })
    }

    fun handleLocationClick(address: String, zoomLevel: Float, fragment: Fragment) {
        val coordinates = getLocation(address)
        // If no location has this address, nothing happens.
        coordinates?.apply { openMapApplication(fragment, zoomLevel, latitude, longitude) }
    }

    private fun getLocation(address: String): Coordinates? {
        // Matches the first location whose address string is exactly equal.
        return appDetails.locations.find { it.address == address }?.coordinates
    }
}
