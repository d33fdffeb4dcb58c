/*
 * Violet variant of the feed-unavailable view: it supplies its own layout and styles the login
 * button.
 */
package com.ralvevex.app7282.view.feed.violet

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.stylefactory.filledRoundedButtonBg
import com.ralvevex.app7282.view.feed.BaseFeedUnavailableView

class VioletFeedUnavailableView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseFeedUnavailableView(context, attrs, defStyle) {

    override fun getLayoutId() = R.layout.feed_unavailable_violet_layout

    override fun initLoginButton(loginButton: TextView) {
        // The background is a filled rounded shape in the menu's brand colour, with white text
        // drawn on it.
        loginButton.background = filledRoundedButtonBg(loginButton.resources, menuController.brandColor)
        loginButton.setTextColor(Color.WHITE)
    }
}
