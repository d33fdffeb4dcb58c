package com.ralvevex.app7282.model.settings.brandgradient

/**
 * The colours in drawing order, as GradientDrawable takes them; [0] is the start colour.
 */
fun BrandGradient.colors(): IntArray = intArrayOf(startColor, endColor)
