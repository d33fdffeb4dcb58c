package com.ralvevex.app7282.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView that never scrolls its own content. With links (LinkMovementMethod) and a line limit a
 * plain TextView scrolls the hidden lines into its box on touch; here the cut-off text stays put.
 */
class NoScrollTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun scrollTo(x: Int, y: Int) {
        // Ignored on purpose: the text is shown from its first line only.
    }
}
