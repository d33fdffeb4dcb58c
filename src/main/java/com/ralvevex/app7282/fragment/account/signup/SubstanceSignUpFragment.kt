/*
 * A sign-up screen variant styled with the menu's brand gradient rather than a flat colour. It
 * applies the gradient to the root frame and the sign-up button, and hides the back arrow. It
 * supplies no CircularProgressButton. Instead it wires a plain Button straight to the base class's
 * onMainButtonClicked, and the suffix gets the brand colour instead of an underline.
 */
package com.ralvevex.app7282.fragment.account.signup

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

class SubstanceSignUpFragment : BaseSignUpFragment() {

    companion object {
        @JvmStatic
        fun newInstance(listener: OnLoginCompletedListener): SubstanceSignUpFragment {
            val fragment = SubstanceSignUpFragment()
            fragment.setOnLoginCompletedListener(listener)
            return fragment
        }
    }

    override fun layoutRes() = R.layout.fragment_substance_signup

    /**
     * Always null here, so this layout offers the base class no progress button, and the sign-up
     * action comes from signUpBtn's click listener instead.
     */
    override val signUpButton: CircularProgressButton?
        get() = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The gradient is applied after super.onViewCreated, so the base setup is done first.
        requireView().findViewById<SubstanceGradientFrame>(R.id.signUpRootLayout)
                .setGradient(menuController.brandGradient)
        val ivBack = requireView().findViewById<ImageView>(R.id.ivBack)
        // INVISIBLE hides the arrow but keeps its space in the layout, so the other views stay
        // where they are.
        ivBack.visibility = View.INVISIBLE
        val btnSignUp = requireView().findViewById<Button>(R.id.signUpBtn)
        btnSignUp?.background = resources.substanceButtonBg(menuController.brandGradient, GradientDrawable.Orientation.TL_BR)
        // Clicking signUpBtn calls onMainButtonClicked, the same entry point the base class offers
        // for the main action.
        requireView().findViewById<Button>(R.id.signUpBtn)
                .setOnClickListener { onMainButtonClicked() }
    }

    override fun initSuffixStyle() {
        // The suffix takes brandColor as its colour rather than getting the underline used by the
        // Blueberry variant.
        suffixColor = brandColor
    }
}
