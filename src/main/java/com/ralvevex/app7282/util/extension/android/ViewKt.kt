/*
 * Extension helpers for Android views: a one-shot pre-draw callback, property delegates built from
 * view ids, recoloring of a view's background drawable, shortcuts for visibility and layout
 * direction, and lookup of the hosting Activity. colorizeBackgroundShape and
 * colorizeBackgroundGradientView cast the current background to GradientDrawable and change it in
 * place, so they need a view whose background already is one. colorizeGradientView instead builds
 * a new drawable and replaces the background.
 */
package com.ralvevex.app7282.util.extension.android

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewTreeObserver

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.ralvevex.app7282.model.settings.brandgradient.BrandGradient
import com.ralvevex.app7282.model.settings.brandgradient.colors
import com.ralvevex.app7282.util.extension.OptionalViewFinderDelegate
import com.ralvevex.app7282.util.extension.ViewFinderDelegate

import kotlin.properties.ReadOnlyProperty

// Runs the action before the next draw, then unregisters the listener
inline fun <T : View> T.doOnPreDraw(crossinline action: (view: T) -> Unit) {
    // The observer is captured when the listener is registered. It can be dead by the time
    // onPreDraw runs, so the listener is then removed from the view's current observer instead.
    val viewTreeObserver = viewTreeObserver
    viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            action(this@doOnPreDraw)
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.removeOnPreDrawListener(this)
            } else {
                this@doOnPreDraw.viewTreeObserver.removeOnPreDrawListener(this)
            }
            // Returning true lets this frame draw as usual.
            return true
        }
    })
}

fun <T : View> view(@IdRes id: Int): ReadOnlyProperty<View, T> = ViewFinderDelegate<T>(id)

fun <T : View> View.optionalView(@IdRes id: Int): ReadOnlyProperty<View, T> = OptionalViewFinderDelegate<T>(id)

fun View.colorizeBackgroundShape(@ColorInt color: Int) {
    // Throws if the background is null or is not a GradientDrawable.
    val shapeDrawable = background as GradientDrawable
    // mutate() stops the color change from reaching other views that share this drawable's state.
    shapeDrawable.mutate()
    shapeDrawable.setColor(color)
}

@JvmName("colorizeBackgroundShapeOf")
fun colorizeBackgroundShape(view: View, @ColorInt color: Int) = view.colorizeBackgroundShape(color)

fun View.colorizeBackgroundStroke(color: Int) = colorizeBackgroundDrawableStroke(background, color)

fun View.colorizeGradientView(gradient: BrandGradient, orientation: GradientDrawable.Orientation) {
    val newDrawable = GradientDrawable()
    newDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
    newDrawable.orientation = orientation
    newDrawable.colors = gradient.colors()
    // A zero-width transparent stroke leaves no visible border.
    newDrawable.setStroke(0, Color.TRANSPARENT)
    background = newDrawable
}

fun View.colorizeBackgroundGradientView(gradient: BrandGradient) {
    val shapeDrawable = background as GradientDrawable
    shapeDrawable.mutate()
    shapeDrawable.colors = gradient.colors()
}

val View.isRtl: Boolean
    get() = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL

val View.activity: Activity
    get() {
        // Walks down the ContextWrapper chain through baseContext until it reaches an Activity. A
        // view inflated with a theme wrapper around the activity resolves after one step. A chain
        // that ends without an Activity reaches the throw.
        var context: Context = context
        while (context is ContextWrapper) {
            when (context) {
                is Activity -> return context
                else -> context = context.baseContext
            }
        }
        throw IllegalStateException("View isn't attached to the activity")
    }

var View.isVisible: Boolean
    get() = this.visibility == View.VISIBLE
    set(value) {
        // False sets GONE, not INVISIBLE, so the view also gives up its layout space. The getter
        // reports false for both INVISIBLE and GONE.
        this.visibility = if (value) View.VISIBLE else View.GONE
    }

// Write-only: a view keeps no color resource id to read back
var View.backgroundColorRes: Int
    get() = throw IllegalAccessException("Can't get textColorRes")
    set(@ColorRes colorId) {
        // The color is resolved against this view's context, so theme-dependent colors follow that
        // context.
        setBackgroundColor(ContextCompat.getColor(context, colorId))
    }
