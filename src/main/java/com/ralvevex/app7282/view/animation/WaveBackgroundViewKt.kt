/*
 * Holds the two bend profiles and the cutoff curve. The curve keeps the wave fully bent until the
 * threshold, then straightens it linearly up to 1.
 */
@file:JvmName("WaveBackgroundViewKt")

package com.ralvevex.app7282.view.animation

internal const val ALPHA_FUNCTION_THRESHOLD = 0.9f

internal val RIGHT_BENT_COEFFICIENTS = arrayOf(0f, 0f, 0.19f, 0.33f)

internal val LEFT_BENT_COEFFICIENTS = arrayOf(0.33f, 0.19f, 0f, 0f)

// f(x) = 0 if x < threshold else (x - threshold) / (1 - threshold)
fun cutoffFunction(offset: Float, threshold: Float = ALPHA_FUNCTION_THRESHOLD): Float {
    return if (offset < threshold) 0f else (offset - threshold) / (1 - threshold)
}
