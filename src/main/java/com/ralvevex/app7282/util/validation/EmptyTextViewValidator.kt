/*
 * Fails on a TextView with no text, setting its built-in error and focusing it.
 */
package com.ralvevex.app7282.util.validation

import android.widget.TextView
import androidx.annotation.StringRes

class EmptyTextViewValidator(
    private val tv: TextView,
    @StringRes private val errorMsgId: Int,
) : BaseValidator {

    /**
     * Resolved lazily, so the lookup happens only on the first failure.
     */
    private val errorMsgString by lazy { tv.resources.getString(errorMsgId) }

    override fun isValid(): Boolean {
        if (tv.text.isEmpty()) {
            tv.error = errorMsgString
            tv.requestFocus()

            return false
        }

        return true
    }
}
