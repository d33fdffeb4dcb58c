/*
 * Styles the shared purchase-finalizing screen in the violet scheme, using fixed color resources
 * instead of a brand gradient. The base class calls these overrides. Selection recolors a button
 * through colorizeButtonComponentsBg, and initButtonsBackground tints the fixed controls. The
 * progress hooks flip a ViewFlipper, and the payment list gets a divider after the base setup. The
 * colors are resolved lazily because they need a context, which exists only once the fragment is
 * attached.
 */
package com.ralvevex.app7282.fragment.shop.finalize

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ViewFlipper

import androidx.core.content.ContextCompat

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app7282.util.showTextViewsAsMandatoryBlack
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7282.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app7282.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app7282.util.stylefactory.colorizeButtonComponentsBg
import com.ralvevex.app7282.util.stylefactory.rectangleCheckbox

class VioletFinalizePurchaseFragment : BaseFinalizePurchaseFragment() {

    /**
     * The checkboxes and the selected buttons share this value, while the terms text reads the
     * same resource into its own lazy property.
     */
    private val selectedColor: Int by lazy { ContextCompat.getColor(context!!, R.color.violet_green) }
    private val unselectedColor: Int by lazy { ContextCompat.getColor(context!!, R.color.battleship_grey_text) }
    override val termsAndPrivacyTextColor: Int by lazy { ContextCompat.getColor(context!!, R.color.violet_green) }

    override val layoutId: Int
        get() = R.layout.fragment_finalize_purchase_violet

    override fun setMandatoryFields() {
        showTextViewsAsMandatoryBlack(phoneTv, firstNameTv, lastNameTv, emailTv)
    }

    override fun selectButton(button: Button) {
        button.colorizeButtonComponentsBg(selectedColor, selectedColor, Color.WHITE)
    }

    override fun unSelectButton(button: Button) {
        // Compared with selectButton, white moves from the last argument to the first, and grey
        // takes the place of the green.
        button.colorizeButtonComponentsBg(Color.WHITE, unselectedColor, unselectedColor)
    }

    override fun initButtonsBackground() {
        // The login and confirm buttons follow brandColor from the base class, not the fixed
        // violet green used on the checkboxes.
        logInBtn.colorizeBackgroundStroke(brandColor)
        confirmPurchaseBtn.colorizeBackgroundShape(brandColor)
        agreeWithTermsCb.buttonDrawable = rectangleCheckbox(context!!, selectedColor)
        createAccountCb.buttonDrawable = rectangleCheckbox(context!!, selectedColor)
    }

    override fun setProgressStart() {
        // Each start must be followed by exactly one error or success call, or the wrapping
        // ViewFlipper ends up on a different child.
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
        // The violet layout must contain a view with id statusBar, and requireView throws if this
        // runs before the view exists.
        initEssentialStyleToolbarAndStatusBar(
            menuController,
            toolbar,
            requireView().findViewById<View>(R.id.statusBar)
        )
    }

    override fun initPaymentProviderRecycler() {
        // The base setup runs first and the divider is added afterwards, and every call adds one
        // more decoration to the same RecyclerView.
        super.initPaymentProviderRecycler()
        val divider = ContextCompat.getDrawable(context!!, R.drawable.recycler_payment_methods_divider_violet)
        rvPaymentTypes.addItemDecoration(LineDividerItemDecorator(divider))
    }

    companion object {
        @JvmStatic
        fun newInstance(cart: List<ProductModel>): VioletFinalizePurchaseFragment {
            return VioletFinalizePurchaseFragment().apply {
                // The cart is copied into a new ArrayList before it reaches the base helper.
                arguments = getArgumentsBundle(ArrayList(cart))
            }
        }
    }
}
