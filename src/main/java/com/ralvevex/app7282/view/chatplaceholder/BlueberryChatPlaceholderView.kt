/*
 * Placeholder variant that styles itself from one color. The button gets a filled rounded
 * background in that color, and the icon's drawable is tinted to match.
 */
package com.ralvevex.app7282.view.chatplaceholder

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.settings.brandgradient.BrandGradient
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import com.ralvevex.app7282.util.stylefactory.filledRoundedButtonBg

class BlueberryChatPlaceholderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseChatPlaceholderView(context, attrs, defStyleAttr) {

    /**
     * Served by a getter because the base init reads it before this class's fields are
     * initialized.
     */
    override val layoutRes: Int
        get() = R.layout.layout_blueberry_chat_placeholder

    override fun setButtonColor(color: Int) {
        button.background = filledRoundedButtonBg(resources, color)
        icon.drawable.colorizeDrawable(color)
    }

    override fun setButtonColor(gradient: BrandGradient) {
    }
}
