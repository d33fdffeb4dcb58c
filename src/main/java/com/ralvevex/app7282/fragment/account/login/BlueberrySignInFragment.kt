/*
 * Sign-in screen in the Blueberry style. It supplies the layout and the login button, paints the
 * root in the brand color and underlines the sign-up suffix. The login flow itself is handled by
 * BaseSignInFragment.
 */
package com.ralvevex.app7282.fragment.account.login

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.fragment.account.OnLoginCompletedListener
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.view.cpb.CircularProgressButton

class BlueberrySignInFragment : BaseSignInFragment() {

    companion object {
        /**
         * The listener is set on the new instance inside apply, so it is in place before the
         * fragment is returned; it may be null.
         */
        @JvmStatic
        fun newInstance(onLoginCompletedListener: OnLoginCompletedListener?) =
                BlueberrySignInFragment().apply {
                    this.onLoginCompletedListener = onLoginCompletedListener
                }
    }

    /**
     * Resolved through the view delegate from the loginByEmailButton id, so the base class works
     * with a CircularProgressButton.
     */
    override val loginBtn: CircularProgressButton by view(R.id.loginByEmailButton)

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // Runs after super.onViewCreated, so the base setup has already happened when the brand
        // background is applied.
        rootViewLl.setBackgroundColor(menuController.brandColor)
    }

    override fun initSuffixStyle() {
        val tv = requireView().findViewById<TextView>(R.id.goToSignUpBtnSuffix)
        suffixPaintFlag = tv.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    override val layoutRes: Int
        get() = R.layout.fragment_login_blueberry

}
