/*
 * Placeholder variant that styles itself from a brand gradient. The start-chat button gets a
 * background built from the gradient, while the progress indicator still takes the gradient's
 * first color from the base class.
 */
package com.ralvevex.app7282.view.chatplaceholder

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.settings.brandgradient.BrandGradient
import com.ralvevex.app7282.util.stylefactory.substanceButtonBg

class SubstanceChatPlaceholderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseChatPlaceholderView(context, attrs, defStyleAttr) {

    /**
     * Served by a getter because the base init reads it during construction.
     */
    override val layoutRes: Int
        get() = R.layout.layout_substance_chat_placeholder

    override fun setButtonColor(color: Int) {}

    override fun setButtonColor(gradient: BrandGradient) {
        button.background = substanceButtonBg(resources, gradient)
    }
}
