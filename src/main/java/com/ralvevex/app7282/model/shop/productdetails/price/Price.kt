/*
 * Holds one price amount with its currency id and free flag; freeStatus is a mutable flag, false
 * unless set, and instances travel as Parcelables.
 */
package com.ralvevex.app7282.model.shop.productdetails.price

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Price(@SerializedName("value") val value: Double,
                 @SerializedName("currencyId") val currencyId: Int,
                 @SerializedName("isFree") val isFree: Boolean = false,
                 var freeStatus: Boolean = false) : Parcelable
