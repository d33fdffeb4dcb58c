package com.ralvevex.app7282.model.shop.purchase

import com.google.gson.annotations.SerializedName

/**
 * Online payment system of the app. The server names it by its int code, which value() gives for
 * the purchase and booking requests.
 */
enum class PaymentProviderType(private val value: Int) {
    @SerializedName("0") NONE(0),
    @SerializedName("1") PAY_PAL(1),
    @SerializedName("2") CREDIT_GUARD(2),
    @SerializedName("3") VISA(3),
    @SerializedName("4") LIQ_PAY(4);

    fun value(): Int = value
}
