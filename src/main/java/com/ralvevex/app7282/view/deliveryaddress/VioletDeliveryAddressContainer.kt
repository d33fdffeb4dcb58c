/*
 * Violet delivery address form: same black mandatory labels as the substance variant, differing
 * only in the layout that getLayoutRes returns.
 */
package com.ralvevex.app7282.view.deliveryaddress

import android.content.Context
import android.support.annotation.LayoutRes
import android.util.AttributeSet
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.showTextViewsAsMandatoryBlack

class VioletDeliveryAddressContainer @JvmOverloads constructor(context: Context,
                                                               attrs: AttributeSet? = null,
                                                               defStyleAttr: Int = 0)
    : BaseDeliveryAddressContainer(context, attrs, defStyleAttr) {

    /**
     * Invoked from the base init before this class finishes constructing, so it uses only views
     * declared in the parent classes.
     */
    override fun setMandatoryViews() {
        showTextViewsAsMandatoryBlack(deliveryCompanyLabel, countryTv, cityTv, addressTv, zipCodeTv)
    }

    @LayoutRes
    override fun getLayoutRes() = R.layout.content_delivery_address_inputs_violet
}
