/*
 * Checks the password field's text with isValidPassword and reports the result through one
 * channel, chosen by which optional views were passed: the TextInputLayout error first, then the
 * separate error TextView, then a toast. On success the same channel is reset, so calling isValid
 * again after the user edits clears an earlier error. Stroke colours apply only to the TextView
 * channel.
 */
package com.ralvevex.app7282.util.validation

import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

class PasswordValidator @JvmOverloads constructor(private val passwordEdit: EditText,
                        private val passwordLayout: TextInputLayout? = null,
                        private val passwordErrorView: TextView? = null,
                        @ColorInt private val defaultStrokeColor: Int = 0,
                        @ColorInt private val errorStrokeColor: Int = 0) : BaseValidator {

    override fun isValid(): Boolean {
        val password = passwordEdit.text.toString()
        // A failure always focuses the field and returns false; the when picks a single channel,
        // so if both views are given only the layout shows the error.
        if (!isValidPassword(password)) {
            when {
                passwordLayout != null -> {
                    passwordLayout.error = passwordLayout.resources.getString(R.string.WRONG_PASSWORD_VALIDATION)
                }
                passwordErrorView != null -> {
                    passwordErrorView.setVisible(true)
                    passwordErrorView.text = passwordErrorView.resources
                        .getString(R.string.WRONG_PASSWORD_VALIDATION)
                    // A zero colour counts as not set, so passing only one colour, or a field
                    // without a background, leaves the stroke unchanged.
                    if (passwordEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0) {
                        passwordEdit.colorizeBackgroundStroke(errorStrokeColor)
                    }
                }
                else -> {
                    showErrorToast(passwordEdit.context, R.string.WRONG_PASSWORD_VALIDATION)
                }
            }
            passwordEdit.requestFocus()
            return false
        } else {
            // There is no else branch because a toast leaves nothing to clear.
            when {
                passwordLayout != null -> {
                    passwordLayout.error = null
                }
                passwordErrorView != null -> {
                    passwordErrorView.setVisible(false)
                    if (passwordEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0) {
                        passwordEdit.colorizeBackgroundStroke(defaultStrokeColor)
                    }
                }
            }
            return true
        }
    }
}
