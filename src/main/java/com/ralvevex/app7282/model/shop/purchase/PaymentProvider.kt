package com.ralvevex.app7282.model.shop.purchase

/**
 * A payment system offered for credit card payments, shown by name.
 */
data class PaymentProvider(
        val name: String = "",
        val type: PaymentProviderType = PaymentProviderType.NONE
)
