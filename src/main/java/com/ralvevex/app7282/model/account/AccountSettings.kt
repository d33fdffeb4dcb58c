package com.ralvevex.app7282.model.account

import android.os.Parcelable
import com.ralvevex.app7282.model.settings.AccountLanguage
import kotlinx.android.parcel.Parcelize

/**
 * The settings of one device: whether it shows push notifications, its language and the currency
 * prices are shown in. Equality tells the settings screen whether anything changed.
 */
@Parcelize
data class AccountSettings(
        var showNotifications: Boolean = true,
        var language: AccountLanguage? = null,
        var currencyId: Int = 0
) : Parcelable
