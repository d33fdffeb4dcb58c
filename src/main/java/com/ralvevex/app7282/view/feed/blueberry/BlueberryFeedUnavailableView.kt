/*
 * Blueberry-styled card for unavailable feed content that uses its own layout and gives the login
 * button it is handed a bordered background and a text color based on the brand color.
 */
package com.ralvevex.app7282.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app7282.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app7282.view.feed.BaseFeedUnavailableView

class BlueberryFeedUnavailableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedUnavailableView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_unavailable_blueberry_layout

    override fun initLoginButton(loginButton: TextView) {
        // here we initialize login btn background and text color
        val brandColor = menuController.brandColor
        loginButton.apply {
            background = blueberryBorderedButtonBg(this.resources, brandColor)
            setTextColor(borderedButtonTextColor(brandColor))
        }
    }
}
