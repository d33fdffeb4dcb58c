/*
 * Delivery state of a chat message, read by Gson from "0" and "1" or turned back from a number by
 * fromValue.
 */
package com.ralvevex.app7282.model.chat

import com.google.gson.annotations.SerializedName

enum class MessageStatus(val statusValue: Int) {
    NOT_SENT(-1), // just for not sent messages
    @SerializedName("0") SENT(1),
    @SerializedName("1") SEEN(2);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): MessageStatus {
            // Matches statusValue (-1, 1, 2), not the Gson names, so 0 throws here while Gson
            // reads "0" as SENT.
            return when(value) {
                -1 -> NOT_SENT
                1 -> SENT
                2 -> SEEN
                else -> throw IllegalArgumentException("No enum value for $value")
            }
        }
    }
}
