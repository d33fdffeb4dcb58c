/*
 * Defines the contract for picker permission helpers: start a request from a fragment, then
 * receive the forwarded result.
 */
package com.ralvevex.app7282.util.picker

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.ralvevex.app7282.util.permission.OnPermissionGrantedListener
import com.ralvevex.app7282.util.permission.PermissionHelper

abstract class AbstractPermissionHelper {
    /**
     * Holds the helper for the request in progress between those two calls.
     */
    var permissionHelper: PermissionHelper? = null

    abstract fun requestPermission(fragment: Fragment,
                                   onPermissionGrantedListener: OnPermissionGrantedListener,
                                   @StringRes deniedPermissionMessageId: Int)

    abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
}
