/*
 * Violet variant of the text-only post; it only supplies the layout that BaseFeedTextOnlyView
 * binds the expandable text into.
 */
package com.ralvevex.app7282.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app7282.R
import com.ralvevex.app7282.view.feed.BaseFeedTextOnlyView

class VioletFeedTextOnlyView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseFeedTextOnlyView(context, attrs, defStyle) {

    override fun getLayoutId() = R.layout.feed_text_only_violet_layout
}
