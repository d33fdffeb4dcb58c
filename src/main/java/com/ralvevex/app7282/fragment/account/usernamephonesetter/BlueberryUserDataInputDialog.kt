/*
 * Variant of the user-data dialog that shows validation errors inline on TextInputLayout wrappers
 * and gives the Done and Update buttons a filled, rounded background in the brand color. Typing in
 * any of the three fields clears the error state on all three layouts, so an error stays visible
 * only until the user edits something.
 */
package com.ralvevex.app7282.fragment.account.usernamephonesetter

import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.stylefactory.filledRoundedButtonBg
import com.google.android.material.textfield.TextInputLayout

class BlueberryUserDataInputDialog : BaseUserDataInputDialog() {

    /**
     * One watcher is shared by all three fields. requireView is reached only on a text change,
     * which can happen only after the view exists.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Clears the error on every layout, not just the edited one, because the base validation
        // shows only one error at a time.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            with(arrayOf<TextInputLayout>(
                    requireView().findViewById(R.id.userSecondNameInputLayout),
                    requireView().findViewById(R.id.userPhoneInputLayout),
                    requireView().findViewById(R.id.userNameInputLayout))) {

                forEach { textInputLayout ->
                    textInputLayout.isErrorEnabled = false
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A single drawable instance is assigned to both buttons.
        val drawable: StateListDrawable = filledRoundedButtonBg(resources, menuController.brandColor)
        with(arrayOf(doneBtn, updateUserDataBtn)) {
            forEach { button ->
                button.background = drawable
            }
        }
        // Watchers are added after super.onViewCreated has prefilled the fields, so the prefill
        // itself does not trigger them.
        with(arrayOf(userNameEt, userPhoneEt, userSecondNameEt)) {
            forEach { editText ->
                editText.addTextChangedListener(textWatcher)
            }
        }
    }

    /**
     * Setting error also turns on the layout's error state, which the watcher turns off again on
     * the next edit.
     */
    override fun showFirstNameInvalidError() {
        requireView().findViewById<TextInputLayout>(R.id.userNameInputLayout).apply {
            error = getString(R.string.WRONG_FIRST_NAME_VALIDATION)
        }
    }

    override fun showSecondNameInvalidError() {
        requireView().findViewById<TextInputLayout>(R.id.userSecondNameInputLayout).apply {
            error = getString(R.string.WRONG_LAST_NAME_VALIDATION)
        }
    }

    override fun showPhoneInvalidError() {
        requireView().findViewById<TextInputLayout>(R.id.userPhoneInputLayout).apply {
            error = getString(R.string.WRONG_PHONE_NUMBER_VALIDATION)
        }
    }

    override fun getLayoutId() = R.layout.dialog_blueberry_name_phone_layout

    companion object {
        @JvmStatic
        fun newInstance() = BlueberryUserDataInputDialog()
    }
}
