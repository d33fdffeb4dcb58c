/*
 * Chat member roles: Gson reads them from the string names "0" to "2", and code turns the same
 * integers back into a role with fromValue.
 */
package com.ralvevex.app7282.model.chat

import com.google.gson.annotations.SerializedName

enum class MemberType(val value: Int) {
    @SerializedName("0") ADMIN(0),
    @SerializedName("1") CLIENT(1),
    @SerializedName("2") SUPER_ADMIN(2);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): MemberType {
            // Any number outside 0 to 2 throws IllegalArgumentException; there is no default role.
            return when(value) {
                0 -> ADMIN
                1 -> CLIENT
                2 -> SUPER_ADMIN
                else -> throw IllegalArgumentException("No enum value for $value")
            }
        }
    }
}
