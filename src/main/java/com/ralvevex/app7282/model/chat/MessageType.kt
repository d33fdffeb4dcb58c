/*
 * Chat message kinds, read by Gson from "0" and "1" or turned back from a number by fromValue.
 */
package com.ralvevex.app7282.model.chat

import com.google.gson.annotations.SerializedName

enum class MessageType(val value: Int) {
    @SerializedName("0") SIMPLE(0),
    @SerializedName("1") LOCATION(1);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): MessageType {
            // Values other than 0 and 1 throw IllegalArgumentException.
            return when (value) {
                0 -> SIMPLE
                1 -> LOCATION
                else -> throw IllegalArgumentException("No enum value for $value")
            }
        }
    }
}
