/*
 * Substance like, comment and share bar. It supplies the layout that the base inflates in its
 * constructor, plus the two icons for the liked and not-liked states.
 */
package com.ralvevex.app7282.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app7282.R
import com.ralvevex.app7282.view.feed.BaseFeedSocialOptionsView

class SubstanceFeedSocialOptionsView @JvmOverloads constructor(context: Context,
                      attrs: AttributeSet? = null,
                      defStyleAttr: Int = 0
) : BaseFeedSocialOptionsView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_social_options_substance_layout

    override fun getLikedDrawable(): Int = R.drawable.ic_feed_liked

    override fun getUnlikedDrawable(): Int = R.drawable.ic_feed_unliked
}
