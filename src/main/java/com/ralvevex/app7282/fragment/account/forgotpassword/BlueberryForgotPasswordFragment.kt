/*
 * Forgot-password screen in the Blueberry style, with a circular progress button that shows how
 * the reset request is going. When the view is created it paints the root in the brand color,
 * routes the hardware back key to the login screen and fills the button white with brand-colored
 * text. A click validates the input, starts the button's progress and calls makeRequest. The
 * success and error callbacks then set the button's final state before handing off to the base
 * class.
 */
package com.ralvevex.app7282.fragment.account.forgotpassword

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.view.cpb.CircularProgressButton
import timber.log.Timber

class BlueberryForgotPasswordFragment : BaseForgotPasswordFragment() {
    companion object {
        fun newInstance() : BlueberryForgotPasswordFragment {
            return BlueberryForgotPasswordFragment()
        }
    }

    override fun initBackToSignInSuffix() {
        val tv = requireView().findViewById<TextView>(R.id.goToSignInBtnSuffix)
        // The underline is OR-ed onto the TextView's current paint flags, so its other flags are
        // kept rather than replaced.
        suffixPaintFlag = tv.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView.setBackgroundColor(menuController.brandColor)

        // The root view must be focusable in touch mode and hold focus, or the key listener below
        // never receives the back key.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        // Only the back key is consumed by returning true and sending the user to login; every
        // other key returns false and carries on as usual.
        view.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                loginNavigationController.goLogin()
                true
            } else
                false
        }

        val ivBack = requireView().findViewById<ImageView>(R.id.backBtn)
        ivBack.setOnClickListener { loginNavigationController.goSignIn() }
        val fpBtn = requireView().findViewById<CircularProgressButton>(R.id.forgotPasswordButton)
        fpBtn.setIndeterminateProgressMode(true)
        fpBtn.setFilledStyle(Color.WHITE)
        fpBtn.setTextColor(brandColor)
        fpBtn.setOnClickListener {
            onForgotPasswordClicked()
        }
    }

    private fun onForgotPasswordClicked() {
        Timber.d("onForgotPasswordClicked")
        // If validation fails, the button is never put into progress and no request is made.
        if (validationHelper.isValid()) {
            val fpBtn = requireView().findViewById<CircularProgressButton>(R.id.forgotPasswordButton)
            fpBtn.setProgressStart()
            makeRequest()
        }
    }

    override fun onForgotRequestSuccess() {
        val fpBtn = requireView().findViewById<CircularProgressButton>(R.id.forgotPasswordButton)
        // The button shows success before the base class handles the result, so the feedback is in
        // place whatever the base does next.
        fpBtn.setProgressSuccess()
        super.onForgotRequestSuccess()
    }

    override fun onForgotRequestError(errorId: Int?, errorMsg: String) {
        val fpBtn = requireView().findViewById<CircularProgressButton>(R.id.forgotPasswordButton)
        // Same order as on success: the button shows the error state first, then the base class
        // handles errorId and errorMsg.
        fpBtn.setProgressError()
        super.onForgotRequestError(errorId, errorMsg)
    }

    override fun layoutRes() = R.layout.fragment_blueberry_forgot_password

}
