/*
 * Violet like, comment and share bar. It supplies the layout the base inflates at construction and
 * the liked and not-liked icons chosen in syncLikeState.
 */
package com.ralvevex.app7282.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app7282.R
import com.ralvevex.app7282.view.feed.BaseFeedSocialOptionsView

class VioletFeedSocialOptionsView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseFeedSocialOptionsView(context, attrs, defStyle) {

    override fun getLayoutId() = R.layout.feed_social_options_violet_layout

    override fun getLikedDrawable() = R.drawable.ic_feed_liked

    override fun getUnlikedDrawable() = R.drawable.ic_feed_unliked
}
