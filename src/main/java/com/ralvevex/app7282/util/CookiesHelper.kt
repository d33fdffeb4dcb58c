/*
 * Removes all WebView cookies, choosing the API by platform level. From Android 5.1 it removes
 * them without a completion callback and flushes to storage. Older versions use CookieSyncManager,
 * syncing around the removal.
 */
package com.ralvevex.app7282.util

import android.content.Context
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager

fun clearCookies(context: Context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
        CookieManager.getInstance().let {
            it.removeAllCookies(null)
            it.flush()
        }
    } else {
        var cookieSyncMngr = CookieSyncManager.createInstance(context)
        cookieSyncMngr.startSync()
        var cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookie()
        cookieManager.removeSessionCookie()
        cookieSyncMngr.stopSync()
        cookieSyncMngr.sync()
    }
}
