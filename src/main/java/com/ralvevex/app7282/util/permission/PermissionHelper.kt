/*
 * Asks Android for runtime permissions and reports the outcome through two optional listeners. A
 * caller first calls attemptRequestPermissions with a fragment or activity. If every permission is
 * already granted, the granted listener fires at once. If not, the system request is sent with a
 * fixed request code, and the caller must pass the resulting callback to
 * onRequestPermissionsResult, which calls either the granted or the denied listener.
 */
package com.ralvevex.app7282.util.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ralvevex.app7282.util.toast.showErrorToast

class PermissionHelper(private val mPermissions: Array<String>,
                       private val mOnPermissionGrantedListener: OnPermissionGrantedListener?,
                       private val mOnPermissionDeniedListener: OnPermissionDeniedListener?) {

    /**
     * Wraps one permission in a one-element array, so the single and multiple permission cases
     * share the same code.
     */
    constructor(permission: String,
                onPermissionGrantedListener: OnPermissionGrantedListener?,
                onPermissionDeniedListener: OnPermissionDeniedListener?) : this(arrayOf(permission), onPermissionGrantedListener, onPermissionDeniedListener)

    companion object {

        private const val REQUEST_CODE = 1000

        fun isPermissionGranted(context: Context, permission: String): Boolean {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }

        // The listener keeps a reference to the given context and shows the error toast only when
        // the denied callback runs.
        fun createToastOnDeniedListener(context: Context, @StringRes textId: Int)
                : OnPermissionDeniedListener = object : OnPermissionDeniedListener {
            override fun onPermissionDenied() {
                context.showErrorToast(textId)
            }
        }
    }

    fun attemptRequestPermissions(fragment: Fragment) {
        if (!arePermissionsGranted(fragment.context)) {
            fragment.requestPermissions(mPermissions, REQUEST_CODE)
        } else {
            mOnPermissionGrantedListener?.onPermissionGranted()
        }
    }

    fun attemptRequestPermissions(activity: Activity) {
        if (!arePermissionsGranted(activity)) {
            ActivityCompat.requestPermissions(activity, mPermissions, REQUEST_CODE)
        } else {
            mOnPermissionGrantedListener?.onPermissionGranted()
        }
    }

    private fun arePermissionsGranted(context: Context?): Boolean {
        mPermissions.forEach {
            // The null check sits inside the loop, so an empty permission array returns true even
            // when the context is null.
            context ?: throw NullPointerException()
            if (ContextCompat.checkSelfPermission(context, it)
                            != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        when (requestCode) {
            // Results with any other request code are ignored, and neither listener is called.
            REQUEST_CODE -> {
                if (allGranted(grantResults)) {
                    mOnPermissionGrantedListener?.onPermissionGranted()
                } else {
                    mOnPermissionDeniedListener?.onPermissionDenied()
                }
            }
        }
    }

    private fun allGranted(grantResults: IntArray): Boolean {
        grantResults.forEach {
            if (it != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        // An empty result array passes the loop but is still treated as a denial, so the denied
        // listener fires.
        return grantResults.isNotEmpty()
    }
}
