/*
 * Shows one purchase in the substance style. It gives the base fragment its layout, divider and
 * order string resources, sends the title to a SubstanceToolbarLayout, and formats the shipping
 * and discount amounts in the given currency. Build it with newInstance so the purchase id is in
 * its arguments.
 */
package com.ralvevex.app7282.fragment.history.mypurchaseinfo

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.settings.Currency
import com.ralvevex.app7282.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app7282.util.formatPrice
import com.ralvevex.app7282.util.initSubstanceToolbar
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.view.substance.SubstanceToolbarLayout

/**
 * The shipping and discount amounts are shown bare; their labels are in the layout.
 */
class SubstanceMyPurchaseInfoFragment : BaseMyPurchaseInfoFragment() {

    /**
     * Custom toolbar of this layout; setToolbarTitle writes to it rather than to the base toolbar.
     */
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun getLayoutId(): Int = R.layout.fragment_my_purchase_info_substance

    override fun getOrderIdStringRes(): Int = R.string.ORDER_ID_WITH_NUMBER

    override fun getOrderDateStringRes(): Int = R.string.ORDER_DATE_WITH_TEXT

    override fun getDrawableDividerId(): Int = R.drawable.recycler_profile_line_divider_substance

    override fun setToolbarTitle(title: String?) {
        substanceToolbar.setTitle(title)
    }

    override fun initToolbar() {
        // The custom toolbar and the base toolbar are both passed, with menuController, to
        // initSubstanceToolbar.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun getShipmentPrice(model: PurchaseModel, currency: Currency): String = currency.formatPrice(model.shipmentPrice)

    override fun getDiscountAmount(model: PurchaseModel, currency: Currency): String = currency.formatPrice(model.discountAmount)

    companion object {
        fun newInstance(purchaseId: Int): SubstanceMyPurchaseInfoFragment {
            val fragment = SubstanceMyPurchaseInfoFragment()
            // Arguments survive fragment recreation, so the purchase id set here stays available.
            fragment.arguments = getArgumentsBundle(purchaseId)
            return fragment
        }
    }
}
