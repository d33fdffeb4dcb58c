/*
 * Fragment helpers for view properties, toasts and casting the fragment to an interface. view
 * looks the id up in the fragment's current view, so it only succeeds between view creation and
 * destruction.
 */
package com.ralvevex.app7282.util.extension.android

import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.ralvevex.app7282.util.extension.OptionalViewFinderDelegate
import com.ralvevex.app7282.util.extension.ViewFinderDelegate
import com.ralvevex.app7282.util.toast.ToastType
import com.ralvevex.app7282.util.toast.showToast
import kotlin.properties.ReadOnlyProperty

fun <T : View> Fragment.view(@IdRes id: Int): ReadOnlyProperty<Fragment, T> = ViewFinderDelegate(id)

fun <T : View> Fragment.optionalView(@IdRes id: Int): ReadOnlyProperty<Fragment, T> = OptionalViewFinderDelegate(id)

/**
 * Both toast helpers need an attached fragment, because a null context fails the !! check and
 * throws.
 */
fun Fragment.showInfoToast(message: String) {
    showToast(this.context!!, message, ToastType.INFO)
}

fun Fragment.showSuccessToast(@StringRes messageId: Int) {
    showToast(this.context!!, messageId, ToastType.SUCCESS)
}

fun <T> Fragment.castFragment(castType: Class<T>): T =
    try {
        castType.cast(this)
    } catch (e: ClassCastException) {
        throw ClassCastException("Fragment $this must implement ${castType.simpleName}")
    }
