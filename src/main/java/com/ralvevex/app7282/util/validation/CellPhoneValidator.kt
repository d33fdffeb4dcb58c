/*
 * Checks a phone field with isValidCellPhone. On failure it shows the error on the layout when one
 * is given and as a toast otherwise, then focuses the field.
 */
package com.ralvevex.app7282.util.validation

import android.widget.EditText
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.extension.android.trimmedText
import com.ralvevex.app7282.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

class CellPhoneValidator(
    private val phoneLayout: TextInputLayout?,
    private val phoneEdit: EditText,
) : BaseValidator {

    /**
     * Looked up once when the validator is built, not on each check.
     */
    private val errorMsg = phoneEdit.resources.getString(R.string.WRONG_PHONE_NUMBER_VALIDATION)

    override fun isValid(): Boolean {
        val isPhoneValidate = isValidCellPhone(phoneEdit.trimmedText())
        if (!isPhoneValidate) {
            if (phoneLayout != null) {
                phoneLayout.error = errorMsg
            } else {
                showErrorToast(phoneEdit.context, R.string.WRONG_PHONE_NUMBER_VALIDATION)
            }
            phoneEdit.requestFocus()

            return false
        }

        // A passing number clears any earlier error on the layout.
        phoneLayout?.error = null
        return true
    }
}
