/*
 * Starts FirebaseNotificationService from an activity, but only once Google Play services are
 * confirmed to be available. If the problem can be resolved by the user, the Play services error
 * dialog is shown. Any other problem finishes the activity, and in both cases the service is not
 * started.
 */
package com.ralvevex.app7282.push.gcm

import android.app.Activity
import android.content.Intent

import com.ralvevex.app7282.push.PushServiceStarter
import com.ralvevex.app7282.push.fcm.FirebaseNotificationService
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class GcmPushServiceStarter : PushServiceStarter() {

    override fun start(activity: Activity) {
        if (checkPlayServices(activity)) {
            activity.startService(Intent(activity, FirebaseNotificationService::class.java))
        }
    }

    companion object {
        /**
         * Request code given to the error dialog; the result of the resolution flow comes back to
         * the activity under this code.
         */
        private const val PLAY_SERVICES_RESOLUTION_REQUEST = 9000

        private fun checkPlayServices(activity: Activity): Boolean {
            val api = GoogleApiAvailability.getInstance()
            val resultCode = api.isGooglePlayServicesAvailable(activity)
            if (resultCode != ConnectionResult.SUCCESS) {
                if (api.isUserResolvableError(resultCode)) {
                    api.getErrorDialog(
                        activity, resultCode,
                        PLAY_SERVICES_RESOLUTION_REQUEST
                    )
                        .show()
                } else {
                    activity.finish()
                }
                return false
            }
            return true
        }
    }
}
