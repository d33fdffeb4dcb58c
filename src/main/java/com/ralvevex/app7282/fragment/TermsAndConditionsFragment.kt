/*
 * Shows either the privacy policy or the terms and conditions as plain text in an untitled alert
 * dialog with a single cancel button, chosen by the boolean passed to newInstance.
 */
package com.ralvevex.app7282.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.ralvevex.app7282.R
import timber.log.Timber

class TermsAndConditionsFragment : DialogFragment() {

    companion object {
        val TAG: String = TermsAndConditionsFragment::class.java.simpleName

        private const val IS_POLICY_EXTRA = "IS_POLICY_EXTRA"

        fun newInstance(isPrivacyPolicy: Boolean): TermsAndConditionsFragment =
            TermsAndConditionsFragment().apply {
                arguments = bundleOf(IS_POLICY_EXTRA to isPrivacyPolicy)
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Timber.d("onCreateDialog")
        val builder = AlertDialog.Builder(activity!!)
        builder.setNegativeButton(R.string.CANCEL) { dialog, _ -> dialog.dismiss() }

        val inflater = activity?.layoutInflater

        val dialogView = inflater?.inflate(R.layout.fragment_terms_and_conditions, null)

        val termsTextView = dialogView?.findViewById<TextView>(R.id.terms_text)
        // Missing arguments give null and a missing key gives false, so both fall through to the
        // terms text; only an explicit true shows the privacy policy.
        val isPrivacyPolicy = this.getArguments()?.getBoolean(IS_POLICY_EXTRA)
        if (isPrivacyPolicy == true) {
            termsTextView?.setText(R.string.PRIVACY_POLICY_TEXT)
        } else {
            termsTextView?.setText(R.string.TERMS_AND_CONDITIONS_TEXT)
        }

        builder.setView(dialogView)

        val dialog = builder.create()
        // Window features must be requested before the dialog sets its content, which is why this
        // happens before the new dialog is returned.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)

        return dialog
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart")
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#999999"))
    }
}
