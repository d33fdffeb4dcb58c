/*
 * Fails when the spinner still sits on the placeholder position, showing an info toast and
 * focusing the spinner.
 */
package com.ralvevex.app7282.util.validation

import android.widget.Spinner
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.toast.ToastType
import com.ralvevex.app7282.util.toast.showToast

class CountrySpinnerValidator(
    private val countrySpinner: Spinner,
    private val nothingSelectedId: Int,
) : BaseValidator {

    override fun isValid(): Boolean {
        // Positions are compared directly: with nothingSelectedId 0, selecting item 0 fails.
        if (countrySpinner.selectedItemPosition == nothingSelectedId) {
            showToast(countrySpinner.context, R.string.SELECT_YOUR_COUNTRY, ToastType.INFO)
            countrySpinner.requestFocus()

            return false
        }

        return true
    }
}
