/*
 * Blueberry-styled product card that supplies its own layout and placeholder drawable, and paints
 * the buy button with a bordered background and a text color built from the menu controller's
 * brand color.
 */
package com.ralvevex.app7282.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app7282.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app7282.view.feed.BaseFeedProductView

class BlueberryFeedProductView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedProductView(context, attrs, defStyleAttr) {

    @DrawableRes private val placeholderId = R.drawable.ic_blueberry_placeholder

    override fun getLayoutId(): Int = R.layout.feed_product_blueberry_layout

    override fun getPlaceholderId(): Int = placeholderId

    /**
     * Styles the button it is handed rather than a field of this class, so it acts on whichever
     * TextView the caller passes in.
     */
    override fun initBuyButton(buyButton: TextView) {
        // here we initialize buy btn background and text color
        val brandColor = menuController.brandColor
        buyButton.apply {
            background = blueberryBorderedButtonBg(this.resources, brandColor)
            setTextColor(borderedButtonTextColor(brandColor))
        }
    }
}
