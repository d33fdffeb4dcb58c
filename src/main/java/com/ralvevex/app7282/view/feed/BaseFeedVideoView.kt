package com.ralvevex.app7282.view.feed

import android.content.Context
import android.util.AttributeSet

/**
 * A post with one uploaded video. The player, thumbnail and buttons of its layout are driven by
 * VideoViewController, which the holder or the comments screen attaches to this view.
 */
abstract class BaseFeedVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedView(context, attrs, defStyleAttr)
