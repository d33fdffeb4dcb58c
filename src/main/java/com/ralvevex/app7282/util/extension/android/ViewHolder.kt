/*
 * view searches the holder's itemView on every read and throws when the id is absent. It returns
 * the concrete delegate type, while optionalView is typed as a plain ReadOnlyProperty.
 */
package com.ralvevex.app7282.util.extension.android

import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.util.extension.OptionalViewFinderDelegate
import com.ralvevex.app7282.util.extension.ViewFinderDelegate
import kotlin.properties.ReadOnlyProperty

fun <T : View> RecyclerView.ViewHolder.view(@IdRes id: Int): ViewFinderDelegate<T> =
    ViewFinderDelegate(id)

fun <T : View> RecyclerView.ViewHolder.optionalView(@IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, T> =
    OptionalViewFinderDelegate(id)
