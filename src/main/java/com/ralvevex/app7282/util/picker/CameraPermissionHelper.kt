/*
 * Requests the camera permission for a fragment. A failed request shows an error toast built from
 * the message id given by the caller.
 */
package com.ralvevex.app7282.util.picker

import android.Manifest
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.ralvevex.app7282.util.permission.OnPermissionGrantedListener
import com.ralvevex.app7282.util.permission.PermissionHelper

class CameraPermissionHelper : AbstractPermissionHelper() {
    override fun requestPermission(fragment: Fragment,
                                   onPermissionGrantedListener: OnPermissionGrantedListener,
                                   @StringRes deniedPermissionMessageId: Int) {
        // The non-null assertion throws if the fragment is not attached to a context.
        val onPermissionDeniedListener = PermissionHelper.createToastOnDeniedListener(fragment.context!!, deniedPermissionMessageId)
        permissionHelper = PermissionHelper(Manifest.permission.CAMERA,
                onPermissionGrantedListener,
                onPermissionDeniedListener)
        permissionHelper!!.attemptRequestPermissions(fragment)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper?.let {
            it.onRequestPermissionsResult(requestCode, grantResults)
            // Clearing the helper after the first result means any later result is ignored until
            // requestPermission runs again.
            permissionHelper = null
        }
    }
}
