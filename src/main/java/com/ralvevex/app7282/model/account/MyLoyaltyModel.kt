package com.ralvevex.app7282.model.account

/**
 * A loyalty discount of the client, as text ready to show.
 */
data class MyLoyaltyModel(
        val discountDescription: String?,
        val discountValue: String?
)
