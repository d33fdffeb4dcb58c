/*
 * Substance coupon post that keeps the base coupon binding and then restyles the copy button with
 * the brand gradient and white text.
 */
package com.ralvevex.app7282.view.feed.substance

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.util.stylefactory.substanceButtonBg
import com.ralvevex.app7282.view.feed.BaseFeedCouponView

class SubstanceFeedCouponView @JvmOverloads constructor(context: Context,
                      attrs: AttributeSet? = null,
                      defStyleAttr: Int = 0
) : BaseFeedCouponView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_coupon_substance_layout

    /**
     * Runs after super.bindModel, so the base has bound the coupon first. menuController must be
     * set before the first bind, because the brand gradient is read here.
     */
    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        copyBtn.background = copyBtn.resources.substanceButtonBg(menuController.brandGradient)
        copyBtn.setTextColor(Color.WHITE)
    }
}
