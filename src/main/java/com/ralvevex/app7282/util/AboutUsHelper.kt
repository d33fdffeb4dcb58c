package com.ralvevex.app7282.util

import android.Manifest
import android.content.Context

import androidx.fragment.app.Fragment

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.about.Coordinates
import com.ralvevex.app7282.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app7282.util.permission.OnPermissionGrantedListener
import com.ralvevex.app7282.util.permission.PermissionHelper

/**
 * Exposes contact details as plain strings and opens the map for a tapped address.
 */
class AboutUsHelper(private val appDetails: AppDetailsModel) {

    /**
     * Set by requestCallPhonePermission; calling onRequestPermissionsResult before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var permissionHelper: PermissionHelper

    fun getSimpleLocations(): List<String> = appDetails.locations.map { it.address }
    fun getSimplePhones(): List<String> = appDetails.phoneNumbers.map { it.phoneNumber }
    fun getEmail(): List<String> = listOf(appDetails.email)

    fun requestCallPhonePermission(context: Context, fragment: Fragment, onGranted: OnPermissionGrantedListener) {
        val deniedListener = PermissionHelper.createToastOnDeniedListener(context, R.string.PERMISSION_PHONE)
        // Each request replaces the previous helper, so permission results go to the latest
        // request.
        permissionHelper = PermissionHelper(Manifest.permission.CALL_PHONE, onGranted, deniedListener)
        permissionHelper.attemptRequestPermissions(fragment)
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Matches the address by exact string; an unknown address does nothing.
     */
    fun handleLocationClick(address: String, zoomLevel: Float, fragment: Fragment) {
        val coordinates = getLocation(address)
        coordinates?.apply { openMapApplication(fragment, zoomLevel, latitude, longitude) }
    }

    private fun getLocation(address: String): Coordinates? {
        return appDetails.locations.find { it.address == address }?.coordinates
    }
}
