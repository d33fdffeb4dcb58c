/*
 * Requires a checkbox to be checked. When it is not, the message appears in a separate TextView
 * and the checkbox takes focus; once it is checked, that view is hidden.
 */
package com.ralvevex.app7282.util.validation

import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.StringRes
import com.ralvevex.app7282.util.extension.android.setVisible

class NotSelectedCheckboxValidator(
    private val cb: CheckBox,
    private val tvWithErrorMsg: TextView,
    @StringRes private val errorMsgId: Int,
) : BaseValidator {

    override fun isValid(): Boolean {
        if (!cb.isChecked) {
            tvWithErrorMsg.setVisible(true)
            // The message is reloaded from resources on each failure.
            tvWithErrorMsg.text = tvWithErrorMsg.resources.getString(errorMsgId)

            cb.requestFocus()

            return false
        }

        tvWithErrorMsg.setVisible(false)
        return true
    }
}
