/*
 * Substance variant of the shopping dialog: it uses its own layout and gives the two buttons
 * different backgrounds built from the menu controller's brand gradient, substanceButtonBg for
 * continue shopping and substanceButtonStrokeBg for the cart.
 */
package com.ralvevex.app7282.fragment.shop.shoppingdialog

import androidx.core.content.ContextCompat
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.stylefactory.substanceButtonBg
import com.ralvevex.app7282.util.stylefactory.substanceButtonStrokeBg
import kotlin.jvm.JvmStatic

class SubstanceShoppingDialogFragment : BaseShoppingDialogFragment() {

    override fun getLayoutId() = R.layout.content_substance_shopping_dialog_fragment

    override fun initButton() {
        continueShoppingBtn.background = substanceButtonBg(continueShoppingBtn.resources, menuController.brandGradient)
        goToCartBtn.background = substanceButtonStrokeBg(goToCartBtn.resources, menuController.brandGradient)
        // Only the cart button gets an explicit text color here, taken from a color resource and
        // resolved through the button's context.
        goToCartBtn.setTextColor(ContextCompat.getColor(goToCartBtn.context, R.color.text_color_primary_substance))
    }

    companion object {
        @JvmStatic
        fun newInstance() = SubstanceShoppingDialogFragment()
    }
}
