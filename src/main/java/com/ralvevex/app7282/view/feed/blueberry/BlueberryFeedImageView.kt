/*
 * Blueberry variant of BaseFeedImageView that overrides only the layout resource and keeps every
 * other behavior of the base class.
 */
package com.ralvevex.app7282.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app7282.R
import com.ralvevex.app7282.view.feed.BaseFeedImageView

class BlueberryFeedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedImageView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_image_blueberry_layout
}
