/*
 * Blueberry variant of the shopping dialog: it inflates its own layout and tints both buttons with
 * the menu controller's brand color through colorizeButtons.
 */
package com.ralvevex.app7282.fragment.shop.shoppingdialog

import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.colorizeButtons
import kotlin.jvm.JvmStatic

class BlueberryShoppingDialogFragment : BaseShoppingDialogFragment() {

    override fun getLayoutId() = R.layout.content_blueberry_shopping_dialog_fragment

    override fun initButton() {
        colorizeButtons(menuController.brandColor, continueShoppingBtn, goToCartBtn)
    }

    companion object {
        @JvmStatic
        fun newInstance() = BlueberryShoppingDialogFragment()
    }
}
