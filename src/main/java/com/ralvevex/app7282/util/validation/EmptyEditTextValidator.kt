/*
 * Fails when the field's trimmedText() result is empty, showing the given message on the layout or
 * as a toast and focusing the field. A passing check clears the layout error.
 */
package com.ralvevex.app7282.util.validation

import android.widget.EditText
import androidx.annotation.StringRes
import com.ralvevex.app7282.util.extension.android.trimmedText
import com.ralvevex.app7282.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

/**
 * editLayout comes first but has a default, so callers that omit it must pass the later arguments
 * by name.
 */
class EmptyEditTextValidator(
    private val editLayout: TextInputLayout? = null,
    private val editText: EditText,
    @StringRes private val errorMsgId: Int,
) : BaseValidator {

    override fun isValid(): Boolean {
        val editTrim = editText.trimmedText()

        if (editTrim.isEmpty()) {
            if (editLayout != null) {
                editLayout.error = editLayout.resources.getString(errorMsgId)
            } else {
                showErrorToast(editText.context, errorMsgId)
            }

            editText.requestFocus()
            return false
        }

        editLayout?.error = null

        return true
    }
}
