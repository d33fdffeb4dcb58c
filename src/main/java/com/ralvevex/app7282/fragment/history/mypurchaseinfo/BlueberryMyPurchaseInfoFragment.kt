/*
 * Shows one purchase in the blueberry style. It gives the base fragment its layout, divider, order
 * string resources and toolbar, and wraps the shipping and discount amounts in labelled strings.
 * Build it with newInstance so the purchase id is in its arguments.
 */
package com.ralvevex.app7282.fragment.history.mypurchaseinfo

import android.view.View

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.settings.Currency
import com.ralvevex.app7282.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app7282.util.formatPrice
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7282.util.extension.android.view

class BlueberryMyPurchaseInfoFragment : BaseMyPurchaseInfoFragment() {

    /**
     * Status bar of the blueberry layout, styled with the toolbar in initToolbar.
     */
    private val statusBar: View by view(R.id.view_status_bar)

    override fun getLayoutId(): Int = R.layout.fragment_my_purchase_info_blueberry

    override fun getOrderIdStringRes(): Int = R.string.ORDER_ID_WITH_NUMBER

    override fun getOrderDateStringRes(): Int = R.string.ORDER_DATE_WITH_TEXT

    override fun getDrawableDividerId(): Int = R.drawable.recycler_profile_line_divider_blueberry

    override fun setToolbarTitle(title: String?) {
        toolbar.title = title
    }

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    /**
     * The currency formats the raw amount, which then fills the placeholder of SHIPPING_WITH_TEXT;
     * the discount below works the same way.
     */
    override fun getShipmentPrice(model: PurchaseModel, currency: Currency): String =
            getString(R.string.SHIPPING_WITH_TEXT, currency.formatPrice(model.shipmentPrice))

    override fun getDiscountAmount(model: PurchaseModel, currency: Currency): String =
            getString(R.string.DISCOUNT_WITH_TEXT, currency.formatPrice(model.discountAmount))

    companion object {
        fun newInstance(purchaseId: Int): BlueberryMyPurchaseInfoFragment {
            val fragment = BlueberryMyPurchaseInfoFragment()
            // Arguments survive fragment recreation, so the purchase id set here stays available.
            fragment.arguments = getArgumentsBundle(purchaseId)
            return fragment
        }
    }
}
