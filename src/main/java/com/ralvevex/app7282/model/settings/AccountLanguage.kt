package com.ralvevex.app7282.model.settings

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A language the account can pick: its locale code (e.g. "en") and the name shown to the user.
 */
@Parcelize
data class AccountLanguage(
        val languageShortName: String,
        val languageFullName: String
) : Parcelable
