/*
 * Violet coupon post that keeps the base coupon binding and then gives the copy button a filled
 * rounded background in the brand colour with white text.
 */
package com.ralvevex.app7282.view.feed.violet

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.util.stylefactory.filledRoundedButtonBg
import com.ralvevex.app7282.view.feed.BaseFeedCouponView

class VioletFeedCouponView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseFeedCouponView(context, attrs, defStyle) {

    override fun getLayoutId() = R.layout.feed_coupon_violet_layout

    /**
     * Runs after super.bindModel on every bind. menuController must already be set, because the
     * brand colour is read here.
     */
    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        copyBtn.background = filledRoundedButtonBg(copyBtn.resources, menuController.brandColor)
        copyBtn.setTextColor(Color.WHITE)
    }
}
