/*
 * Violet variant of the base feed video view; it only supplies the layout resource that the base
 * class uses.
 */
package com.ralvevex.app7282.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app7282.R
import com.ralvevex.app7282.view.feed.BaseFeedVideoView

class VioletFeedVideoView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseFeedVideoView(context, attrs, defStyle) {

    override fun getLayoutId() = R.layout.feed_video_violet_layout
}
