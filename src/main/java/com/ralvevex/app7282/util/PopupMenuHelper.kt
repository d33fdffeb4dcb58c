/*
 * Shows two kinds of anchored menus: a platform PopupMenu inflated from a menu resource, and a
 * PopupWindow that wraps a content view supplied by the caller. Both take an optional list of
 * triples holding an id, a visibility flag and a click action. PopupMenu uses only the id and the
 * flag, while the PopupWindow also wires each action and dismisses itself after the action runs.
 */
package com.ralvevex.app7282.util

import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupMenu
import android.widget.PopupWindow
import androidx.annotation.MenuRes
import androidx.core.content.ContextCompat
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.extension.android.setVisible
import kotlin.jvm.JvmOverloads

@JvmOverloads
fun showPopup(@MenuRes menuRes: Int,
              anchorView: View,
              listener: PopupMenu.OnMenuItemClickListener,
              menuItemsVisibility: List<Triple<Int, Boolean, (() -> Unit)?>>? = null) {
    val popupMenu = PopupMenu(anchorView.context, anchorView)
    popupMenu.inflate(menuRes)

    // Each id must exist in the inflated menu; findItem returns null otherwise, and setting
    // isVisible on it throws.
    menuItemsVisibility?.forEach { (menuItem, isVisible) ->
        popupMenu.menu.findItem(menuItem).isVisible = isVisible
    }

    popupMenu.setOnMenuItemClickListener(listener)
    popupMenu.show()
}

fun showPopupWindow(anchorView: View,
                    contentView: View,
                    menuItemsVisibility: List<Triple<Int, Boolean, (() -> Unit)?>>? = null) {
    val window = PopupWindow(contentView, WRAP_CONTENT, WRAP_CONTENT).apply {

        isOutsideTouchable = true
        setBackgroundDrawable(ContextCompat.getDrawable(contentView.context, R.drawable.background_feed_menu_violet))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            elevation = anchorView.resources.getDimension(R.dimen.violet_menu_elevation)
        }
    }

    val location = IntArray(2).apply {
        anchorView.getLocationInWindow(this)
    }

    // The window's top-left corner is placed at the anchor's window coordinates, so the window
    // covers the anchor instead of appearing below it.
    window.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1])

    val decorView = contentView
    menuItemsVisibility?.forEach { (viewId, isVisible, listener) ->

        decorView.findViewById<View>(viewId).apply {

            setVisible(isVisible)

            // A null action still dismisses the window, so a row can close the menu without doing
            // anything else.
            setOnClickListener {
                listener?.invoke()
                window.dismiss()
            }
        }
    }
}

@JvmName("showPopupWindowAt")
fun View.showPopupWindow(contentView: View, menuItemsVisibility: List<Triple<Int, Boolean, (() -> Unit)?>>? = null) =
    showPopupWindow(this, contentView, menuItemsVisibility)
