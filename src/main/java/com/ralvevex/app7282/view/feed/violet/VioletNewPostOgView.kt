/*
 * Violet variant of the base new-post OG view; its only change is the layout resource that the
 * base class inflates.
 */
package com.ralvevex.app7282.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app7282.R
import com.ralvevex.app7282.view.feed.BaseNewPostOgView

class VioletNewPostOgView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseNewPostOgView(context, attrs, defStyle) {

    override fun getLayoutId() = R.layout.og_tag_new_post_violet_layout
}
