/*
 * Blueberry variant of BaseFeedTextOnlyView whose only change is the layout resource it returns;
 * all binding and behavior come from the base class.
 */
package com.ralvevex.app7282.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app7282.R
import com.ralvevex.app7282.view.feed.BaseFeedTextOnlyView

class BlueberryFeedTextOnlyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedTextOnlyView(context, attrs, defStyleAttr) {
    override fun getLayoutId(): Int = R.layout.feed_text_only_blueberry_layout
}
