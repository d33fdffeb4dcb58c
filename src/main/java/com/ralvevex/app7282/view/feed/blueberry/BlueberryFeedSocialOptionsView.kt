/*
 * Blueberry-styled social options bar that supplies its own layout plus the liked and unliked icon
 * resources returned by getLikedDrawable and getUnlikedDrawable.
 */
package com.ralvevex.app7282.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.DrawableRes

import com.ralvevex.app7282.R
import com.ralvevex.app7282.view.feed.BaseFeedSocialOptionsView

class BlueberryFeedSocialOptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedSocialOptionsView(context, attrs, defStyleAttr) {

    /**
     * These are fixed resource ids marked as drawables, and the getters below return them
     * unchanged.
     */
    @DrawableRes private val likedDrawable = R.drawable.ic_feed_liked
    @DrawableRes private val unlikedDrawable = R.drawable.ic_feed_unliked

    override fun getLayoutId(): Int = R.layout.feed_social_options_blueberry_layout

    override fun getLikedDrawable(): Int = likedDrawable
    override fun getUnlikedDrawable(): Int = unlikedDrawable
}
