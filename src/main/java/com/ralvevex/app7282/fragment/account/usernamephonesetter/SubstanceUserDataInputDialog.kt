/*
 * Variant of the user-data dialog that paints the Update and Done buttons with a background built
 * from the brand gradient. It reports each validation failure as an error toast instead of showing
 * it inline. All other behavior comes from BaseUserDataInputDialog.
 */
package com.ralvevex.app7282.fragment.account.usernamephonesetter

import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.annotation.StringRes

import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.stylefactory.substanceButtonBg
import com.ralvevex.app7282.util.toast.showErrorToast

class SubstanceUserDataInputDialog : BaseUserDataInputDialog() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This lookup by id finds the same button that the base class exposes as
        // updateUserDataBtn.
        with(arrayOf(requireView().findViewById<Button>(R.id.update_user_data_button), doneBtn)) {
            // A separate background is built for each button.
            forEach { button: Button ->
                button.background = substanceButtonBg(resources, menuController.brandGradient)
            }
        }
    }

    override fun showFirstNameInvalidError() {
        showError(R.string.WRONG_FIRST_NAME_VALIDATION)
    }

    override fun showSecondNameInvalidError() {
        showError(R.string.WRONG_LAST_NAME_VALIDATION)
    }

    override fun showPhoneInvalidError() {
        showError(R.string.WRONG_PHONE_NUMBER_VALIDATION)
    }

    private fun showError(@StringRes messageId: Int) {
        // The message is passed as already-resolved text, with the resource id left null.
        showErrorToast(activity!!, null, getString(messageId))
    }

    override fun getLayoutId() = R.layout.dialog_substance_name_phone_layout

    companion object {
        @JvmStatic
        fun newInstance() = SubstanceUserDataInputDialog()
    }
}
