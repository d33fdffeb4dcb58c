/*
 * Carries a single PurchaseModel as a read-only property with value-based equality.
 */
package com.ralvevex.app7282.model.eventbus.shop

import com.ralvevex.app7282.model.shop.purchase.purchasemodel.PurchaseModel

data class PurchaseDeleteEvent(val purchase: PurchaseModel)
