/*
 * A sign-up screen variant that fills its root layout with the menu's brand colour and underlines
 * the "go to sign in" suffix text. It gets its layout, progress button and suffix style through
 * overrides of BaseSignUpFragment. newInstance attaches the login-completed listener before
 * handing back the fragment.
 */
package com.ralvevex.app7282.fragment.account.signup

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.fragment.account.OnLoginCompletedListener
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.view.cpb.CircularProgressButton

class BlueberrySignUpFragment : BaseSignUpFragment() {

    companion object {
        @JvmStatic
        fun newInstance(listener: OnLoginCompletedListener)
                : BlueberrySignUpFragment {
            val fragment = BlueberrySignUpFragment()
            // The listener is set on the instance before it is returned, so callers never get a
            // fragment without one.
            fragment.setOnLoginCompletedListener(listener)
            return fragment
        }
    }

    /**
     * Resolved through the view delegate from sign_up_btn, so it needs the inflated layout from
     * layoutRes.
     */
    override val signUpButton by view<CircularProgressButton>(R.id.sign_up_btn)

    override fun layoutRes() = R.layout.fragment_blueberry_signup

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated so the base class's view setup is done before rootLayout
        // is coloured.
        rootLayout.setBackgroundColor(menuController.brandColor)
    }

    override fun initSuffixStyle() {
        val textView = requireView().findViewById<TextView>(R.id.goToSignInBtnSuffix)
        // The underline bit is ORed onto the TextView's current flags, which keeps any flags it
        // already has.
        suffixPaintFlag = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}
