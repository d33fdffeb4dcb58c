/*
 * Substance variant of the multiple-media post; it only supplies the layout resource used by
 * BaseFeedMultipleView for the post.
 */
package com.ralvevex.app7282.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app7282.R
import com.ralvevex.app7282.view.feed.BaseFeedMultipleView

class SubstanceFeedMultipleView @JvmOverloads constructor(context: Context,
                      attrs: AttributeSet? = null,
                      defStyleAttr: Int = 0
) : BaseFeedMultipleView(context, attrs, defStyleAttr) {
    override fun getLayoutId(): Int {
        return R.layout.feed_multiple_substance_layout
    }
}
