/*
 * Treats a spinner left at position 0 as unselected, then shows the given error toast, focuses the
 * spinner and fails validation.
 */
package com.ralvevex.app7282.util.validation

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatSpinner
import com.ralvevex.app7282.util.toast.showErrorToast

class NothingSelectedSpinnerValidator(private val spinner: AppCompatSpinner,
                                      @StringRes private val errorMsgId: Int) : BaseValidator {

    override fun isValid(): Boolean {
        // Index 0 is taken as the placeholder entry.
        val isNothingSelected = spinner.selectedItemPosition == 0
        if (isNothingSelected) {
            showErrorToast(spinner.context, errorMsgId)
            spinner.requestFocus()
            return false
        }
        return true
    }
}
