/*
 * Gives the video-hosting feed item its substance layout; all other behavior stays in
 * BaseFeedVideoHostingView.
 */
package com.ralvevex.app7282.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app7282.R
import com.ralvevex.app7282.view.feed.BaseFeedVideoHostingView

class SubstanceFeedVideoHostingView @JvmOverloads constructor(context: Context,
                      attrs: AttributeSet? = null,
                      defStyleAttr: Int = 0
) : BaseFeedVideoHostingView(context, attrs, defStyleAttr) {
    /**
     * Returns the substance layout resource that the base class uses for this view.
     */
    override fun getLayoutId(): Int {
        return R.layout.feed_video_hosting_substance_layout
    }
}
