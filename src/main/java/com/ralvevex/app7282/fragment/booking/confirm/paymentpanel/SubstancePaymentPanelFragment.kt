/*
 * Substance style of the payment panel. The base class fills in the prices and handles the button
 * taps; this class only picks the layout and colours the two buttons from the menu's brand
 * gradient.
 */
package com.ralvevex.app7282.fragment.booking.confirm.paymentpanel

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.stylefactory.substanceButtonBg
import com.ralvevex.app7282.util.stylefactory.substanceButtonStrokeBg

class SubstancePaymentPanelFragment : BasePaymentPanelFragment() {

    override fun getLayoutRes() = R.layout.fragment_payment_panel_substance

    /**
     * Full payment gets the brand gradient with white text, the deposit the gradient outline with
     * dark text.
     */
    override fun initViews() {
        // Runs the base styling first, as @CallSuper requires.
        super.initViews()
        val brandGradient = menuController.brandGradient
        payFullBtn.background = substanceButtonBg(resources, brandGradient)
        payFullBtn.setTextColor(Color.WHITE)
        payDepositBtn.background = substanceButtonStrokeBg(resources, brandGradient)
        payDepositBtn.setTextColor(ContextCompat.getColor(payDepositBtn.context, R.color.text_dark_blue_grey))
    }

    companion object {
        /**
         * Stores the total and the deposit as arguments, which the base reads in onViewCreated.
         */
        fun newInstance(totalPrice: Double, deposit: Double): SubstancePaymentPanelFragment =
                withPrices(SubstancePaymentPanelFragment(), totalPrice, deposit)
    }
}
