package com.ralvevex.app7282.view.substance

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import com.ralvevex.app7282.model.settings.brandgradient.BrandGradient
import com.ralvevex.app7282.util.extension.android.colorizeGradientView

/**
 * Frame of the Substance login screens, filled with the brand gradient from its top-left to its
 * bottom-right corner, the same direction as the screens' buttons.
 */
class SubstanceGradientFrame @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun setGradient(gradient: BrandGradient) {
        colorizeGradientView(gradient, GradientDrawable.Orientation.TL_BR)
    }
}
