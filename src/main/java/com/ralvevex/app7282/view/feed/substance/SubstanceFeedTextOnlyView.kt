/*
 * Gives the text-only feed item its substance layout; everything else it does comes from
 * BaseFeedTextOnlyView.
 */
package com.ralvevex.app7282.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app7282.R
import com.ralvevex.app7282.view.feed.BaseFeedTextOnlyView

class SubstanceFeedTextOnlyView @JvmOverloads constructor(context: Context,
                      attrs: AttributeSet? = null,
                      defStyleAttr: Int = 0
) : BaseFeedTextOnlyView(context, attrs, defStyleAttr) {
    /**
     * Overrides the base hook that names this view's layout resource.
     */
    override fun getLayoutId(): Int {
        return R.layout.feed_text_only_substance_layout
    }
}
