/*
 * Address form without a delivery field; it only supplies the substance input layout through
 * getLayoutRes, leaving fields, validation and behaviour to BaseAddressContainer.
 */
package com.ralvevex.app7282.view.deliveryaddress

import android.content.Context
import android.support.annotation.LayoutRes
import android.util.AttributeSet
import com.ralvevex.app7282.R

class SubstanceAddressContainer @JvmOverloads constructor(context: Context,
                                                          attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0)
    : BaseAddressContainer(context, attrs, defStyleAttr) {

    @LayoutRes
    override fun getLayoutRes() = R.layout.content_address_inputs_substance
}
