/*
 * A login screen variant with a brand-colored button, white text, plain email and password
 * validators and a horizontal row of social links. In onCreate the window pans instead of resizing
 * when the soft keyboard opens. The links list is filled once from appConfigStorage and keeps only
 * links whose url is not empty.
 */
package com.ralvevex.app7282.activity.privateapp

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.recycler.adapter.about.SocialLinkRecyclerAdapter
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.validation.BaseValidator
import com.ralvevex.app7282.util.validation.EmailValidator
import com.ralvevex.app7282.util.validation.PasswordValidator
import com.ralvevex.app7282.util.validation.ValidationHelper

class LoginTwoActivity: BasePrivateLoginActivity() {

    private val socialLinksRv by view<RecyclerView>(R.id.social_links_recycler)

    /**
     * The getter creates a new helper and new validators on every access.
     */
    override val validationHelper: BaseValidator
        get() = ValidationHelper()
            .add(EmailValidator(emailEt))
            .add(PasswordValidator(passwordEt))

    override fun getLayoutRes() = R.layout.activity_login_two

    override fun getLoginButtonFilledColor() = brandColor

    override fun getLoginButtonTextColor() = Color.WHITE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        socialLinksRv.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Turned off so the row does not take part in its parent's nested scrolling.
            isNestedScrollingEnabled = false
            adapter = SocialLinkRecyclerAdapter(this@LoginTwoActivity).apply {
                // Links with an empty url are dropped, so three links with one empty url give two
                // items.
                addAll(appConfigStorage.socialLinks.filter({ link -> link.url.isNotEmpty() }))
            }
        }
    }

    companion object {
        fun show(context: Context) {
            context.startActivity(Intent(context, LoginTwoActivity::class.java))
        }
    }
}
