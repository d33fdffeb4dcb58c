package com.ralvevex.app7282.model.settings.brandgradient

import androidx.annotation.ColorInt

/**
 * The brand's two-colour gradient, as colour ints.
 */
data class BrandGradient(
        @ColorInt val startColor: Int,
        @ColorInt val endColor: Int
)
