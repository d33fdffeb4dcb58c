/*
 * Violet variant of the multiple-media post; it only supplies the layout resource that
 * BaseFeedMultipleView uses.
 */
package com.ralvevex.app7282.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app7282.R
import com.ralvevex.app7282.view.feed.BaseFeedMultipleView

class VioletFeedMultipleView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseFeedMultipleView(context, attrs, defStyle) {

    override fun getLayoutId() = R.layout.feed_multiple_violet_layout
}
