/*
 * Marks the delivery row's selection state with a violet icon at the left of the provider name,
 * chosen by the hooks the base bind calls.
 */
package com.ralvevex.app7282.recycler.holder.shop.finalize

import android.view.View

import com.ralvevex.app7282.R

class VioletDeliveryProviderViewHolder(rootView: View) : BaseDeliveryProviderViewHolder(rootView) {

    override fun selectItem() {
        // Passing 0 for the top, right and bottom positions clears any drawable there.
        deliveryNameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_method_selected_violet, 0, 0, 0)
    }

    override fun unSelectItem() {
        deliveryNameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_method_unselected_violet, 0, 0, 0)
    }
}
