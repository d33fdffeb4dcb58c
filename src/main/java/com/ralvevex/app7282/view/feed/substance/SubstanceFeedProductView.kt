/*
 * Substance product post that supplies its own layout and placeholder image. It styles the buy
 * button with the brand gradient and white text.
 */
package com.ralvevex.app7282.view.feed.substance

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.stylefactory.substanceButtonBg
import com.ralvevex.app7282.view.feed.BaseFeedProductView

class SubstanceFeedProductView @JvmOverloads constructor(context: Context,
                      attrs: AttributeSet? = null,
                      defStyleAttr: Int = 0
) : BaseFeedProductView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_product_substance_layout

    override fun getPlaceholderId(): Int = R.drawable.ic_substance_placeholder

    /**
     * Reads menuController.brandGradient, so the menu controller must be set before the base class
     * calls this.
     */
    override fun initBuyButton(buyButton: TextView) {
        buyButton.background = buyButton.resources.substanceButtonBg(menuController.brandGradient)
        buyButton.setTextColor(Color.WHITE)
    }
}
