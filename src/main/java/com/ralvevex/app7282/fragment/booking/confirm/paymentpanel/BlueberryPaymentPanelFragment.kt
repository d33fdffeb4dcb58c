package com.ralvevex.app7282.fragment.booking.confirm.paymentpanel

import android.graphics.Color
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.colorizeButtons
import com.ralvevex.app7282.util.stylefactory.blueberryBorderedButtonBg

class BlueberryPaymentPanelFragment : BasePaymentPanelFragment() {

    override fun getLayoutRes() = R.layout.fragment_payment_panel_blueberry

    /**
     * Full payment gets the filled brand colour with white text, the deposit a bordered brand
     * background with brand text, as the payment type buttons of the confirmation screen.
     */
    override fun initViews() {
        super.initViews()
        val brandColor = menuController.brandColor
        colorizeButtons(brandColor, payFullBtn)
        payFullBtn.setTextColor(Color.WHITE)
        payDepositBtn.background = blueberryBorderedButtonBg(payDepositBtn.resources, brandColor)
        payDepositBtn.setTextColor(brandColor)
    }

    companion object {
        fun newInstance(totalPrice: Double, deposit: Double): BlueberryPaymentPanelFragment =
                withPrices(BlueberryPaymentPanelFragment(), totalPrice, deposit)
    }
}
