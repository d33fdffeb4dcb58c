/*
 * Supplies the Blueberry look for the finalize-purchase screen by overriding the base fragment's
 * layout, color and button-styling hooks. A selected choice button gets a filled brand-color
 * background with white text. An unselected one gets a bordered brand-color background with dark
 * text. The confirm button is looked up by id from the fragment's view on every call, so these
 * overrides work only while that view exists. Instances come from newInstance, which stores the
 * cart in the fragment arguments.
 */
package com.ralvevex.app7282.fragment.shop.finalize

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.util.colorizeButtons
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7282.util.showTextViewsAsMandatoryRed
import com.ralvevex.app7282.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app7282.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app7282.util.stylefactory.roundCheckbox
import com.ralvevex.app7282.view.coupon.BlueberryCouponView
import com.ralvevex.app7282.view.cpb.CircularProgressButton

class BlueberryFinalizePurchaseFragment : BaseFinalizePurchaseFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_finalize_purchase_blueberry

    /**
     * Lazy because context!! throws unless the fragment is attached, so this resolves on first use
     * rather than at construction.
     */
    private val unselectedColor: Int by lazy { ContextCompat.getColor(context!!, R.color.blueberry_black) }

    override val termsAndPrivacyTextColor by lazy { ContextCompat.getColor(context!!, R.color.violet_green) }

    override fun setMandatoryFields() {
        phoneTv.showTextViewsAsMandatoryRed(firstNameTv, lastNameTv, emailTv)
    }

    override fun selectButton(button: Button) {
        // unSelectButton replaces the whole background, so toggling a button needs the matching
        // opposite call to restore its look.
        colorizeButtons(brandColor, button)
        button.setTextColor(Color.WHITE)
    }

    override fun unSelectButton(button: Button) {
        button.background = blueberryBorderedButtonBg(button.resources, brandColor)
        button.setTextColor(unselectedColor)
    }

    override fun initButtonsBackground() {
        logInBtn.colorizeBackgroundStroke(brandColor)
        (couponView as BlueberryCouponView).setApplyCouponButtonColor(brandColor)
        // The checkboxes read menuController.brandColor, while the buttons above use the
        // brandColor property.
        agreeWithTermsCb.buttonDrawable = context!!.roundCheckbox(menuController.brandColor)
        createAccountCb.buttonDrawable = context!!.roundCheckbox(menuController.brandColor)
        // The button is set up once here, but the setProgress overrides below find it by id again
        // instead of keeping a reference.
        view!!.findViewById<CircularProgressButton>(R.id.confirmPurchaseButton).apply {
            this.setIndeterminateProgressMode(true)
            this.setFilledStyle(menuController.brandColor)
        }
    }

    override fun setProgressStart() =
        view!!.findViewById<CircularProgressButton>(R.id.confirmPurchaseButton).setProgressStart()

    override fun setProgressError() =
        view!!.findViewById<CircularProgressButton>(R.id.confirmPurchaseButton).setProgressError()

    override fun setProgressSuccess() =
        view!!.findViewById<CircularProgressButton>(R.id.confirmPurchaseButton).setProgressSuccess()

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // super comes first so the base class sets up the view before the toolbar and status bar
        // are styled.
        super.onViewCreated(root, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, view!!.findViewById<View>(R.id.statusBar))
    }

    companion object {
        /**
         * Storing the cart in arguments lets Android restore it when it recreates the fragment.
         */
        @JvmStatic
        fun newInstance(cart: List<ProductModel>) = BlueberryFinalizePurchaseFragment().apply {
            arguments = getArgumentsBundle(cart)
        }
    }
}
