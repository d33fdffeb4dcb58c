/*
 * Violet variant of the base OG view; it only sets the layout resource that the base class uses.
 */
package com.ralvevex.app7282.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app7282.R
import com.ralvevex.app7282.view.feed.BaseOgiView

class VioletOgiView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseOgiView(context, attrs, defStyle) {

    override fun getLayoutId() = R.layout.og_tag_news_violet_layout
}
