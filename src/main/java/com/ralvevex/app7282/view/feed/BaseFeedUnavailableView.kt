package com.ralvevex.app7282.view.feed

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.util.extension.android.view

/**
 * Stands in for a post that only logged users may see; its button leads to sign-in.
 */
abstract class BaseFeedUnavailableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedView(context, attrs, defStyleAttr) {

    private val loginButton: TextView by view(R.id.login_button)

    /**
     * Styles the button; runs on every bind, when the menu controller is known.
     */
    protected abstract fun initLoginButton(loginButton: TextView)

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        initLoginButton(loginButton)
        loginButton.setOnClickListener { menuController.navigationController.goLoginSignIn() }
    }
}
