/*
 * Styles the shared purchase-finalizing screen with the menu controller's brand gradient and the
 * substance toolbar. The base class runs the checkout flow and calls these overrides. Button
 * selection switches between a filled gradient and a stroked gradient, and initButtonsBackground
 * paints the fixed controls. The three progress hooks step a ViewFlipper on the confirm button
 * area.
 */
package com.ralvevex.app7282.fragment.shop.finalize

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ViewFlipper

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.settings.brandgradient.BrandGradient
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.util.showTextViewsAsMandatoryBlack
import com.ralvevex.app7282.util.initSubstanceToolbar
import com.ralvevex.app7282.util.stylefactory.substanceButtonBg
import com.ralvevex.app7282.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app7282.util.stylefactory.rectangleCheckbox
import com.ralvevex.app7282.view.coupon.SubstanceCouponView
import com.ralvevex.app7282.view.substance.SubstanceToolbarLayout

class SubstanceFinalizePurchaseFragment : BaseFinalizePurchaseFragment() {

    /**
     * The gradient is read once, on first access, and then cached for the life of the fragment, so
     * later changes on menuController are not seen here.
     */
    private val brandGradientColor: BrandGradient by lazy { menuController.brandGradient }
    override val termsAndPrivacyTextColor: Int by lazy { brandColor }

    override val layoutId: Int
        get() = R.layout.fragment_finalize_purchase_substance

    override fun setMandatoryFields() {
        showTextViewsAsMandatoryBlack(phoneTv, firstNameTv, lastNameTv, emailTv)
    }

    override fun selectButton(button: Button) {
        // Selected means a gradient fill with white text, and unSelectButton mirrors it with a
        // stroke and black text, so keep both in step to keep the text readable.
        button.background = substanceButtonBg(button.resources, brandGradientColor)
        button.setTextColor(Color.WHITE)
    }

    override fun unSelectButton(button: Button) {
        button.background = substanceButtonStrokeBg(button.resources, brandGradientColor)
        button.setTextColor(Color.BLACK)
    }

    override fun initButtonsBackground() {
        logInBtn.background = substanceButtonStrokeBg(resources, brandGradientColor)
        (couponView as SubstanceCouponView).setApplyCouponButtonColor(brandGradientColor)
        // context!! throws NullPointerException unless the fragment is attached.
        agreeWithTermsCb.buttonDrawable = rectangleCheckbox(context!!, brandColor)
        createAccountCb.buttonDrawable = rectangleCheckbox(context!!, brandColor)
        confirmPurchaseBtn.background = substanceButtonBg(resources, brandGradientColor)
    }

    override fun setProgressStart() {
        // Start steps the flipper forward one child, and both error and success step it back one.
        // Each start needs exactly one matching call, because ViewFlipper wraps around and would
        // otherwise show the wrong child.
        requireView().findViewById<ViewFlipper>(R.id.confirmPurchaseViewFlipper).showNext()
    }

    override fun setProgressError() {
        requireView().findViewById<ViewFlipper>(R.id.confirmPurchaseViewFlipper).showPrevious()
    }

    override fun setProgressSuccess() {
        requireView().findViewById<ViewFlipper>(R.id.confirmPurchaseViewFlipper).showPrevious()
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // The substance toolbar is looked up in this fragment's own view, so
        // fragment_finalize_purchase_substance must contain an element with id substanceToolbar.
        initSubstanceToolbar(
            menuController,
            requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar),
            toolbar
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(cart: List<ProductModel>): SubstanceFinalizePurchaseFragment {
            return SubstanceFinalizePurchaseFragment().apply {
                // The cart list is passed to the base helper unchanged.
                arguments = getArgumentsBundle(cart)
            }
        }
    }
}
