package com.ralvevex.app7282.model.shop.purchase

/**
 * Answer to a purchase or paid booking. With a redirectUrl or parameters the payment continues on
 * the provider's web page; without them the order is complete.
 */
data class PurchaseResponse(
        val paymentProviderType: PaymentProviderType = PaymentProviderType.NONE,
        val redirectUrl: String? = null,
        val parameters: Map<String, String>? = null
)
