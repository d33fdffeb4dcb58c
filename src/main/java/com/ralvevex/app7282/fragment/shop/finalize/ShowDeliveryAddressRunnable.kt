/*
 * Runnable that makes its delivery address container visible when run, undoing
 * HideDeliveryAddressRunnable on that container.
 */
package com.ralvevex.app7282.fragment.shop.finalize

import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.view.deliveryaddress.BaseDeliveryAddressContainer

internal class ShowDeliveryAddressRunnable(private val container: BaseDeliveryAddressContainer) : Runnable {

    override fun run() {
        container.setVisible(true)
    }
}
