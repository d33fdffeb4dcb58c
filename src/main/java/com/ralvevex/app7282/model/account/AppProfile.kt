package com.ralvevex.app7282.model.account

import com.google.gson.annotations.SerializedName

/**
 * The logged-in client's profile page: read from the same endpoint as Account, so the cover and
 * address fields carry Account's JSON names. The amounts count the client's items per profile tab.
 */
data class AppProfile(
        val firstName: String?,
        val lastName: String?,
        val imageName: String?,
        @SerializedName("cover_image_name") val backgroundImage: String?,
        @SerializedName("account_address") val address: AccountAddress?,
        val amountOfFeeds: Int,
        val amountOfPurchases: Int,
        val amountOfBookings: Int,
        val amountOfWishes: Int
) {

    /**
     * First and last name joined by a space; a missing part is left out.
     */
    val fullName: String
        get() = listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")
}
