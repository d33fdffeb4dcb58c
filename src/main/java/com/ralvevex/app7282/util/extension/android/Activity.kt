/*
 * Activity helpers for view lookup, screen measurement, interface casting, soft keyboard control
 * and layout direction. The @JvmName wrappers let Java call some of them as static functions that
 * take the activity.
 */
package com.ralvevex.app7282.util.extension.android

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.Display
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.IdRes
import com.ralvevex.app7282.util.extension.ViewFinderDelegate
import kotlin.properties.ReadOnlyProperty

fun <T : View> Activity.view(@IdRes id: Int): ReadOnlyProperty<Activity, T> = ViewFinderDelegate(id)

/**
 * getRealSize gives the full display size, including system decoration areas, so the result can
 * exceed getScreenWidth.
 */
fun Activity.displayWidth(): Int {
    val display: Display = windowManager.defaultDisplay
    val realSize = Point()
    display.getRealSize(realSize)
    return realSize.x
}

/**
 * Returns this activity as castType. A failed cast is rethrown with a message naming the interface
 * the activity does not implement.
 */
fun <T> Activity.castActivity(castType: Class<T>): T =
    try {
        castType.cast(this)
    } catch (e: ClassCastException) {
        throw ClassCastException("Activity $this must implement ${castType.simpleName}")
    }

@Suppress("DEPRECATION")
fun Activity.getScreenSize(): Point {
    val size = Point()
    val display: Display = windowManager.defaultDisplay
    display.getSize(size)
    return size
}

fun Activity.getScreenWidth(): Int = getScreenSize().x

fun Activity.hideKeyboard() {
    // Does nothing when no view has focus, because the window token comes from the focused view.
    currentFocus?.let {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
    }
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(activity: Activity) = activity.hideKeyboard()

/**
 * Both flags apply: the keyboard starts hidden, and when it is shown the window pans instead of
 * resizing.
 */
fun Activity.setInputHiddenAdjustPan() {
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
}

fun Activity.setInputAdjustResize() {
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}

@JvmName("setInputAdjustResizeOf")
fun setInputAdjustResize(activity: Activity) = activity.setInputAdjustResize()

fun Activity.isRtl() = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
