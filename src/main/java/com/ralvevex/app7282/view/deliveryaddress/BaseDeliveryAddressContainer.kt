/*
 * Adds a tappable delivery company field to the shared address form: subclasses pick the layout
 * and the mandatory labels, and the form cannot validate until that field holds text.
 */
package com.ralvevex.app7282.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.validation.EmptyTextViewValidator

abstract class BaseDeliveryAddressContainer @JvmOverloads constructor(context: Context,
                                                                      attrs: AttributeSet? = null,
                                                                      defStyleAttr: Int = 0)
    : BaseAddressContainer(context, attrs, defStyleAttr) {

    /**
     * Runs from init while this base is still being constructed, so overrides see no subclass
     * property initializers yet and should touch only inherited views.
     */
    abstract fun setMandatoryViews()

    protected val deliveryCompanyNameTv: TextView by view(R.id.delivery_company_name)
    protected val deliveryCompanyLabel: TextView by view(R.id.delivery_company_label)

    /**
     * Setting it mirrors the value into the company text view, the view the validator added in
     * init checks.
     */
    var delivery: String? = null
        set(value) {
            deliveryCompanyNameTv.text = value
            field = value
        }

    init {
        setMandatoryViews()
        validationHelper.add(EmptyTextViewValidator(deliveryCompanyNameTv, R.string.SELECT_YOUR_DELIVERY))
    }

    fun setOnDeliveryClickListener(deliveryListener: () -> Unit) {
        deliveryCompanyNameTv.setOnClickListener { deliveryListener() }
    }
}
