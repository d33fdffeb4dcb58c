/*
 * Blueberry variant of BaseFeedUserInfoView that overrides only the layout resource, so user info
 * binding stays entirely with the base class.
 */
package com.ralvevex.app7282.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app7282.R
import com.ralvevex.app7282.view.feed.BaseFeedUserInfoView

class BlueberryFeedUserInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedUserInfoView(context, attrs, defStyleAttr) {
    override fun getLayoutId(): Int = R.layout.feed_user_info_blueberry_layout
}
