/*
 * Checks an email field with isValidEmail and reports failure in one of four ways, chosen by which
 * optional views and colors were given: an error on the layout, an error text view with optional
 * stroke tinting, a tinted background with the message moved into the hint, or a toast. A passing
 * check undoes the same branch, so the constructor arguments decide both how errors are shown and
 * how they are cleared.
 */
package com.ralvevex.app7282.util.validation

import android.graphics.PorterDuff
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

class EmailValidator @JvmOverloads constructor(
    private val emailEdit: EditText,
    private val emailLayout: TextInputLayout? = null,
    private val emailErrorView: TextView? = null,
    @ColorInt private val defaultStrokeColor: Int = 0,
    @ColorInt private val errorStrokeColor: Int = 0,
) : BaseValidator {

    private val resources = emailEdit.resources
    /**
     * The hint and its colors are captured at construction so that a passing check can restore
     * them after the hint was replaced by the error message.
     */
    private val defaultHint = emailEdit.hint
    private val defaultHintColors = emailEdit.hintTextColors

    override fun isValid(): Boolean {
        val isEmailEmpty = isValidEmail(emailEdit.text.toString())
        if (!isEmailEmpty) {
            if (emailLayout != null) {
                emailLayout.error = resources.getString(R.string.EMPTY_FIELD)
            } else {
                if (emailErrorView != null) {
                    emailErrorView.setVisible(true)
                    emailErrorView.text = emailErrorView.resources.getString(R.string.EMPTY_FIELD)

                    // Tinting runs only when the field has a background and both colors are
                    // non-zero. A color of 0 counts as unset, so passing fully transparent black
                    // turns tinting off.
                    if (emailEdit.background != null
                        && defaultStrokeColor != 0
                        && errorStrokeColor != 0
                    ) {
                        emailEdit.colorizeBackgroundStroke(errorStrokeColor)
                    }
                } else {
                    if (emailEdit.background != null
                        && defaultStrokeColor != 0
                        && errorStrokeColor != 0
                    ) {
                        // mutate keeps the color filter from reaching other views that share this
                        // drawable's state.
                        emailEdit.background
                            .mutate()
                            .setColorFilter(errorStrokeColor, PorterDuff.Mode.SRC_ATOP)
                        emailEdit.hint = emailEdit.resources.getString(R.string.EMPTY_FIELD)
                        emailEdit.setHintTextColor(errorStrokeColor)
                    } else {
                        // Without a layout, an error view or usable colors, the toast is the only
                        // feedback.
                        showErrorToast(emailEdit.context, R.string.EMPTY_FIELD)
                    }
                }
            }

            emailEdit.requestFocus()

            return false
        }

        if (emailLayout != null) {
            emailLayout.error = null
        } else {
            if (emailErrorView != null) {
                emailErrorView.setVisible(false)

                if (emailEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0) {
                    emailEdit.colorizeBackgroundStroke(defaultStrokeColor)
                }
            } else {
                if (emailEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0) {
                    emailEdit.background
                        .mutate()
                        .setColorFilter(defaultStrokeColor, PorterDuff.Mode.SRC_ATOP)
                    emailEdit.hint = defaultHint
                    emailEdit.setHintTextColor(defaultHintColors)
                }
            }
        }

        return true
    }
}
