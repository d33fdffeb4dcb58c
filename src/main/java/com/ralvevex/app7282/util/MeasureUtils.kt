package com.ralvevex.app7282.util

import android.content.res.Resources
import android.util.TypedValue
import kotlin.random.Random

/**
 * Converts density-independent pixels to whole pixels, dropping the fraction.
 */
fun dp2px(resources: Resources, dp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()

fun dp2px(resources: Resources, dp: Int): Int = dp2px(resources, dp.toFloat())

@JvmName("dp2pxOf")
fun Resources.dp2px(dp: Float): Int = dp2px(this, dp)

/**
 * A random size between minDp and maxDp (both inclusive), in pixels.
 */
fun Resources.randomPxSize(minDp: Int, maxDp: Int): Int = dp2px(this, Random.nextInt(minDp, maxDp + 1))
