/*
 * Requests write-external-storage permission for a fragment and hands the system's answer to a
 * one-shot PermissionHelper, which shows a toast built from the given message id on denial. The
 * helper lives in the inherited permissionHelper field from request until result, then is cleared,
 * so results arriving with no pending request are ignored.
 */
package com.ralvevex.app7282.util.picker

import android.Manifest

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.ralvevex.app7282.util.permission.OnPermissionDeniedListener
import com.ralvevex.app7282.util.permission.OnPermissionGrantedListener
import com.ralvevex.app7282.util.permission.PermissionHelper

class WriteStoragePermissionHelper : AbstractPermissionHelper() {
    
    override fun requestPermission(fragment: Fragment, onPermissionGrantedListener: OnPermissionGrantedListener, @StringRes deniedPermissionMessageId: Int) {
        // The fragment must be attached; otherwise context is null and !! throws.
        val context = fragment.context!!
        val onPermissionDeniedListener: OnPermissionDeniedListener = PermissionHelper.createToastOnDeniedListener(context, deniedPermissionMessageId)
        permissionHelper = PermissionHelper(PERMISSION, onPermissionGrantedListener, onPermissionDeniedListener)
        permissionHelper!!.attemptRequestPermissions(fragment)
    }
    
    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper?.let {
            it.onRequestPermissionsResult(requestCode, grantResults)
            permissionHelper = null
        }
    }
    
    private companion object {
        private const val PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE
    }
}
