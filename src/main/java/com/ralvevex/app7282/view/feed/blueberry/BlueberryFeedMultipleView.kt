/*
 * Blueberry variant of BaseFeedMultipleView that overrides nothing but the layout resource,
 * leaving all other behavior to the base class.
 */
package com.ralvevex.app7282.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app7282.R
import com.ralvevex.app7282.view.feed.BaseFeedMultipleView

class BlueberryFeedMultipleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedMultipleView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_multiple_blueberry_layout
}
