/*
 * Tints drawables in place, either the border of a gradient shape or the whole drawable. mutate()
 * keeps the change from reaching other drawables that share the same state.
 */
package com.ralvevex.app7282.util.extension.android

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

fun Drawable.colorizeBackgroundDrawableStroke(color: Int) {
    val gradient = this as GradientDrawable
    gradient.mutate()
    // Sets the stroke width to 2 pixels.
    gradient.setStroke(2, color)
}

@JvmName("colorizeDrawableStroke")
fun colorizeBackgroundDrawableStroke(drawable: Drawable, color: Int) = drawable.colorizeBackgroundDrawableStroke(color)

fun Drawable.colorizeDrawable(color: Int) {
    this.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN)
}

@JvmName("colorizeDrawableOf")
fun colorizeDrawable(drawable: Drawable, color: Int) = drawable.colorizeDrawable(color)
