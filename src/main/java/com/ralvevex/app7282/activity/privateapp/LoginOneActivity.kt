/*
 * A login screen variant with a white button and black text that shows the app name and an error
 * label for each field. Its validator pairs the email field and the password field each with its
 * own error label and with the screen's default and error colors, and passes null as each
 * validator's second argument. The screen is started through show.
 */
package com.ralvevex.app7282.activity.privateapp

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.validation.BaseValidator
import com.ralvevex.app7282.util.validation.EmailValidator
import com.ralvevex.app7282.util.validation.PasswordValidator
import com.ralvevex.app7282.util.validation.ValidationHelper

class LoginOneActivity: BasePrivateLoginActivity() {

    private val appNameView by view<TextView>(R.id.app_name_view)

    private val emailErrorView by view<TextView>(R.id.email_error_label)
    private val passwordErrorView by view<TextView>(R.id.password_error_label)

    /**
     * The custom getter builds a new ValidationHelper with new validators on every access, and the
     * base class reads it on each button click.
     */
    override val validationHelper: BaseValidator
        get() = ValidationHelper()
            .add(
                EmailValidator(emailEt,
                    null,
                    emailErrorView,
                    ContextCompat.getColor(this, R.color.login_one_default_color),
                    ContextCompat.getColor(this, R.color.login_one_error_color)
                )
            )
            .add(
                PasswordValidator(passwordEt,
                    null,
                    passwordErrorView,
                    ContextCompat.getColor(this, R.color.login_one_default_color),
                    ContextCompat.getColor(this, R.color.login_one_error_color)
                )
            )

    override fun getLayoutRes() = R.layout.activity_login_one

    override fun getLoginButtonFilledColor() = Color.WHITE

    override fun getLoginButtonTextColor() = Color.BLACK

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, which sets the layout that appNameView is looked up in.
        appNameView.text = getString(R.string.app_name)
    }

    companion object {
        /**
         * Starts the screen with an explicit intent on the given context.
         */
        fun show(context: Context) {
            context.startActivity(Intent(context, LoginOneActivity::class.java))
        }
    }
}
