package com.ralvevex.app7282.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * The device's ANDROID_ID, which stays the same until a factory reset; empty when the system has
 * none.
 */
@SuppressLint("HardwareIds")
fun getDeviceId(context: Context): String =
    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

@JvmName("getDeviceIdOf")
fun Context.getDeviceId(): String = getDeviceId(this)
