/*
 * A property delegate that finds a view by id each time the property is read. The host can be a
 * view, fragment, activity, dialog or view holder. When the view is missing, it throws with a
 * message that names the id, using the resource name when the host's resources can be reached.
 */
package com.ralvevex.app7282.util.extension

import android.app.Activity
import android.app.Dialog
import android.content.res.Resources
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewFinderDelegate<T : View>(@IdRes private val id: Int) : ReadOnlyProperty<Any, T> {

    /**
     * Holds only the latest lookup. Each read overwrites it, so nothing is cached between reads.
     */
    private var currentView: T? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        currentView = when (thisRef) {
            is View -> thisRef.findViewById(id)
            is Fragment -> thisRef.view?.findViewById(id)
            is Activity -> thisRef.findViewById(id)
            is Dialog -> thisRef.findViewById(id)
            is RecyclerView.ViewHolder -> thisRef.itemView.findViewById(id)
            else -> throw IllegalArgumentException("Can't find view. 'ThisRef' has unsupported type")
        }
        return currentView ?: throw NullPointerException(getErrorMessage(thisRef))
    }

    private fun getErrorMessage(thisRef: Any): String {
        val resources: Resources? = when (thisRef) {
            is View -> thisRef.resources
            is Fragment -> thisRef.view?.resources
            is Activity -> thisRef.resources
            is Dialog -> thisRef.context.resources
            is RecyclerView.ViewHolder -> thisRef.itemView.resources
            else -> null
        }
        // Falls back to the raw id number when no resources are found, for example for a fragment
        // that has no view.
        val viewId = resources?.let { "R.id." + it.getResourceName(id) } ?: "id = $id"
        return "View not found, $viewId"
    }

}
