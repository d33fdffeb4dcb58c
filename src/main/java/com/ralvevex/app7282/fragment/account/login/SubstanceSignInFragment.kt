/*
 * Sign-in screen variant built on BaseSignInFragment, with its own layout. It paints the root
 * frame and the login button with the brand gradient and routes the back arrow to the sign-in
 * screen. The login button goes to onMainButtonClicked. The suffix takes the brand colour.
 * Instances come from newInstance, which attaches the completion listener.
 */
package com.ralvevex.app7282.fragment.account.login

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.fragment.account.OnLoginCompletedListener
import com.ralvevex.app7282.util.stylefactory.substanceButtonBg
import com.ralvevex.app7282.view.cpb.CircularProgressButton
import com.ralvevex.app7282.view.substance.SubstanceGradientFrame

class SubstanceSignInFragment : BaseSignInFragment() {

    /**
     * Always null here; the layout's plain login_btn is styled and wired in onViewCreated instead.
     */
    override val loginBtn: CircularProgressButton?
        get() = null

    override val layoutRes: Int
        get() = R.layout.fragment_login_substance

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        requireView().findViewById<SubstanceGradientFrame>(R.id.gradientRootView).setGradient(menuController.brandGradient)
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener { loginNavigationController.goSignIn() }
        // The lookup is null-safe, so a layout without login_btn skips both the gradient
        // background and the click handler.
        requireView().findViewById<Button>(R.id.login_btn)?.background = resources.substanceButtonBg(menuController.brandGradient, GradientDrawable.Orientation.TL_BR)
        requireView().findViewById<Button>(R.id.login_btn)?.setOnClickListener { onMainButtonClicked() }
    }

    override fun initSuffixStyle() {
        suffixColor = brandColor
    }

    companion object {

        @JvmStatic
        fun newInstance(onLoginCompletedListener: OnLoginCompletedListener?): SubstanceSignInFragment {
            val f = SubstanceSignInFragment()
            // The listener is set as a field on the new instance, not passed through fragment
            // arguments.
            f.onLoginCompletedListener = onLoginCompletedListener
            return f
        }

    }

}
