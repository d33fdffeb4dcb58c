/*
 * Violet product post with its own layout and a large placeholder image, and a buy button filled
 * with the brand colour and white text.
 */
package com.ralvevex.app7282.view.feed.violet

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.stylefactory.filledRoundedButtonBg
import com.ralvevex.app7282.view.feed.BaseFeedProductView

class VioletFeedProductView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseFeedProductView(context, attrs, defStyle) {

    override fun getLayoutId() = R.layout.feed_product_violet_layout

    override fun getPlaceholderId() = R.drawable.ic_violet_big_placeholder

    /**
     * Reads menuController.brandColor, so the menu controller must be set before the base calls
     * this.
     */
    override fun initBuyButton(buyButton: TextView) {
        buyButton.background = filledRoundedButtonBg(buyButton.resources, menuController.brandColor)
        buyButton.setTextColor(Color.WHITE)
    }
}
