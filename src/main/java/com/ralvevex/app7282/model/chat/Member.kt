/*
 * Parcelable chat member with a nullable id and a role, mapped by Gson from "id" and "memberType"
 * keys.
 */
package com.ralvevex.app7282.model.chat

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Member(
        @SerializedName("id") val id: Int?,
        @SerializedName("memberType") val memberType: MemberType
): Parcelable
