/*
 * Gives the video feed item its substance layout; all other behavior is inherited from
 * BaseFeedVideoView.
 */
package com.ralvevex.app7282.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app7282.R
import com.ralvevex.app7282.view.feed.BaseFeedVideoView

class SubstanceFeedVideoView @JvmOverloads constructor(context: Context,
                      attrs: AttributeSet? = null,
                      defStyleAttr: Int = 0
) : BaseFeedVideoView(context, attrs, defStyleAttr) {
    /**
     * Overrides the base hook that names this view's layout resource.
     */
    override fun getLayoutId(): Int {
        return R.layout.feed_video_substance_layout
    }
}
