/*
 * Substance-styled variant of the unavailable-feed view: it supplies its own layout and paints the
 * login button with a background built from the brand gradient.
 */
package com.ralvevex.app7282.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.stylefactory.substanceButtonBg
import com.ralvevex.app7282.view.feed.BaseFeedUnavailableView

class SubstanceFeedUnavailableView @JvmOverloads constructor(context: Context,
                      attrs: AttributeSet? = null,
                      defStyleAttr: Int = 0
) : BaseFeedUnavailableView(context, attrs, defStyleAttr) {
    /**
     * The background is rebuilt from resources each time this hook runs, so it uses whatever
     * gradient menuController holds at that moment.
     */
    override fun initLoginButton(loginButton: TextView) {
        loginButton.background = loginButton.resources.substanceButtonBg(menuController.brandGradient)
    }

    override fun getLayoutId(): Int {
        return R.layout.feed_unavailable_substance_layout
    }
}
