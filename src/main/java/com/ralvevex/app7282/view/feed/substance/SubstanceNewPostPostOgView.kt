/*
 * Gives the open-graph preview in the new-post screen its substance layout; all other behavior
 * comes from BaseNewPostOgView.
 */
package com.ralvevex.app7282.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app7282.R
import com.ralvevex.app7282.view.feed.BaseNewPostOgView

class SubstanceNewPostPostOgView @JvmOverloads constructor(context: Context,
                      attrs: AttributeSet? = null,
                      defStyleAttr: Int = 0
) : BaseNewPostOgView(context, attrs, defStyleAttr) {
    /**
     * Returns the substance layout resource used by the base class.
     */
    override fun getLayoutId(): Int {
        return R.layout.og_tag_new_post_substance_layout
    }
}
