/*
 * Loads the circular background drawables for the normal, selected and white-variant states, plus
 * a disabled white variant, from resources. Each call asserts the ContextCompat result is non-null
 * with !!, so a missing drawable throws a NullPointerException instead of returning null.
 */
package com.ralvevex.app7282.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.ralvevex.app7282.R

fun getNormalDrawable(context: Context): Drawable = ContextCompat.getDrawable(context, R.drawable.background_circular_normal)!!
fun getColorNormalDrawable(context: Context): Drawable = ContextCompat.getDrawable(context, R.drawable.background_color_circular_normal)!!
fun getColorSelectedColorDrawable(context: Context): Drawable = ContextCompat.getDrawable(context, R.drawable.background_color_circular_selected)!!
fun getColorNormalWhiteDrawable(context: Context): Drawable = ContextCompat.getDrawable(context, R.drawable.background_color_circular_normal_for_white)!!
fun getColorDisableWhiteDrawable(context: Context): Drawable = ContextCompat.getDrawable(context, R.drawable.background_color_circular_disable_for_white)!!
fun getColorSelectedWhiteDrawable(context: Context): Drawable = ContextCompat.getDrawable(context, R.drawable.background_color_circular_selected_for_white)!!
