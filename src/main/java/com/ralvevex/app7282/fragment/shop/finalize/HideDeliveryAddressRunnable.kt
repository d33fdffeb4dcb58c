/*
 * Runnable that hides its delivery address container when run; ShowDeliveryAddressRunnable does
 * the reverse.
 */
package com.ralvevex.app7282.fragment.shop.finalize

import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.view.deliveryaddress.BaseDeliveryAddressContainer

internal class HideDeliveryAddressRunnable(private val container: BaseDeliveryAddressContainer) : Runnable {

    override fun run() {
        container.setVisible(false)
    }
}
