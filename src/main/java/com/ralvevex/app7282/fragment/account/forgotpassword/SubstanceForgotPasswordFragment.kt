/*
 * Forgot-password screen in the Substance style. Its look comes from the brand gradient rather
 * than a single color. When the view is created it routes the hardware back key to login, applies
 * the gradient to the root frame and hides the back arrow. The request button gets a gradient
 * background running from top-left to bottom-right. Clicking the button calls the base class's
 * makeRequest directly, and this class adds no validation or button progress state of its own.
 */
package com.ralvevex.app7282.fragment.account.forgotpassword

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.stylefactory.substanceButtonBg
import com.ralvevex.app7282.view.substance.SubstanceGradientFrame

class SubstanceForgotPasswordFragment : BaseForgotPasswordFragment() {
    companion object {
        fun newInstance() : SubstanceForgotPasswordFragment {
            return SubstanceForgotPasswordFragment()
        }
    }
    override fun initBackToSignInSuffix() {
        // Instead of an underline flag, this variant styles the back-to-sign-in suffix by setting
        // its color to the brand color.
        suffixColor = brandColor
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view is made focusable and given focus so that the key listener can catch the back
        // key; the back key is consumed, and all other keys return false.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                loginNavigationController.goLogin()
                true
            } else
                false
        }

        val frame = requireView().findViewById<SubstanceGradientFrame>(R.id.forgotPasswordRoot)
        val brandGradient = menuController.brandGradient
        frame.setGradient(brandGradient)
        val backIv = requireView().findViewById<ImageView>(R.id.ivBack)
        // INVISIBLE hides the back arrow but keeps the space it takes up in the layout.
        backIv.visibility = View.INVISIBLE
        val fpBtn = requireView().findViewById<Button>(R.id.forgotPasswordBtn)
        val resources = fpBtn.resources
        fpBtn.background = substanceButtonBg(resources, menuController.brandGradient,
                GradientDrawable.Orientation.TL_BR)
        // The click goes straight to makeRequest, with no check in this class first.
        fpBtn.setOnClickListener {
            makeRequest()
        }
    }
    override fun layoutRes() = R.layout.fragment_substance_forgot_password
}
