/*
 * Blueberry-styled coupon card that uses its own layout and, on each bind, gives the copy button a
 * bordered background and a text color derived from the brand color.
 */
package com.ralvevex.app7282.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app7282.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app7282.view.feed.BaseFeedCouponView

class BlueberryFeedCouponView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedCouponView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_coupon_blueberry_layout

    override fun bindModel(model: FeedModel) {
        // Styling comes after super.bindModel, so on every bind these are the last values set on
        // copyBtn here, and they use the brand color current at that moment.
        super.bindModel(model)

        // here we initialize copy btn styles
        val brandColor = menuController.brandColor
        copyBtn.apply {
            background = blueberryBorderedButtonBg(this.resources, brandColor)
            setTextColor(borderedButtonTextColor(brandColor))
        }
    }
}
