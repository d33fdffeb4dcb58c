/*
 * Violet variant of the base feed video-hosting view; it only chooses the layout that the base
 * class inflates.
 */
package com.ralvevex.app7282.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app7282.R
import com.ralvevex.app7282.view.feed.BaseFeedVideoHostingView

class VioletFeedVideoHostingView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseFeedVideoHostingView(context, attrs, defStyle) {

    override fun getLayoutId() = R.layout.feed_video_hosting_violet_layout
}
