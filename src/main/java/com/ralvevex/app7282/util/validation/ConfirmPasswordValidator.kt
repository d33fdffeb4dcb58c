/*
 * Checks that a password field and its confirmation field hold identical text. A mismatch is
 * reported on the password layout or by toast, and focus moves to the confirmation field.
 */
package com.ralvevex.app7282.util.validation

import android.widget.EditText
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

class ConfirmPasswordValidator(
    private val passwordLayout: TextInputLayout?,
    private val passwordEdit: EditText,
    private val confirmPasswordEdit: EditText,
) : BaseValidator {

    private val resources = passwordEdit.resources

    override fun isValid(): Boolean {
        // Raw text is compared without trimming, so "abc " and "abc" differ, while two empty
        // fields match.
        val isPasswordConfirmOk =
            passwordEdit.text.toString() == confirmPasswordEdit.text.toString()
        if (!isPasswordConfirmOk) {
            if (passwordLayout != null) {
                passwordLayout.error = resources.getString(R.string.WRONG_PASSWORD_CONFIRM_VALIDATION)
            } else {
                showErrorToast(
                    passwordEdit.context,
                    R.string.WRONG_PASSWORD_CONFIRM_VALIDATION
                )
            }
            confirmPasswordEdit.requestFocus()

            return false
        }

        // Success clears any error left on the layout.
        passwordLayout?.error = null
        return true
    }
}
