package com.ralvevex.app7282.model.account

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The client's postal address, also sent as the delivery address of a purchase. country is a
 * country code.
 */
@Parcelize
data class AccountAddress(
        var country: String? = null,
        var city: String? = null,
        var address: String? = null,
        var zipCode: String? = null
) : Parcelable
