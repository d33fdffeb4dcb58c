package com.ralvevex.app7282.model.booking.payment

import com.google.gson.annotations.SerializedName

/**
 * Gson writes the same codes as PurchasePaymentType: "0" for a card, "1" for cash.
 */
enum class PaymentType {
    @SerializedName("0") CREDIT_CARD,
    @SerializedName("1") CASH
}
