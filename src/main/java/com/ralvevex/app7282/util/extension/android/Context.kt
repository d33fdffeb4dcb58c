/*
 * Context helpers that check network connectivity and cast a context to a callback interface. A
 * static wrapper exposes the cast to Java.
 */
package com.ralvevex.app7282.util.extension.android

import android.content.Context
import android.net.ConnectivityManager

fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = connectivityManager.activeNetworkInfo
    // Returns false when there is no active network or when it is not connected yet.
    return activeNetwork != null && activeNetwork.isConnected
}

fun <T> Context.castActivity(castType: Class<T>): T =
    try {
        castType.cast(this)
    } catch (e: ClassCastException) {
        throw ClassCastException("Activity $this must implement ${castType.simpleName}")
    }

@JvmName("castActivityOf")
fun <T> castActivity(context: Context, castType: Class<T>): T = context.castActivity(castType)
