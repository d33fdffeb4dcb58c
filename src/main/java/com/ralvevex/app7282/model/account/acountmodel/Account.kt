package com.ralvevex.app7282.model.account.acountmodel

import android.os.Parcelable
import com.ralvevex.app7282.model.account.AccountAddress
import com.ralvevex.app7282.model.account.AccountSettings
import kotlinx.android.parcel.Parcelize

/**
 * The logged-in client as the server keeps it; edited in place by the profile editor and saved
 * back whole. Image fields are server file names; birthday is an ISO-8601 date-time text, read and
 * written through birthdayDate and setBirthday.
 */
@Parcelize
data class Account(
        var id: Int = 0,
        var firstName: String? = null,
        var lastName: String? = null,
        var email: String? = null,
        var phoneNumber: String? = null,
        var imageName: String? = null,
        var coverImageName: String? = null,
        var gender: Gender = Gender.MALE,
        var birthday: String? = null,
        var accountAddress: AccountAddress? = null,
        var accountSettings: AccountSettings? = null
) : Parcelable
