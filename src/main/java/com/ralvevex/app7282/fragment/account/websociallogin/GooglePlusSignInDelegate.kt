package com.ralvevex.app7282.fragment.account.websociallogin

import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Stand-in for the Google sign-in: this build has no Google sign-in client, so an attempt opens
 * nothing and ends at once in the failure callback.
 */
class GooglePlusSignInDelegate {

    fun startSignInActivityForResult(fragment: Fragment,
                                     onSuccess: (GoogleSignInAccount) -> Unit,
                                     onFailed: (ApiException) -> Unit) {
        onFailed(ApiException(Status(CommonStatusCodes.API_NOT_CONNECTED, "Google sign-in is not available")))
    }

    /**
     * No sign-in activity is started, so no result belongs to this delegate.
     */
    fun onActivityResult(requestCode: Int, data: Intent?) {
    }
}
