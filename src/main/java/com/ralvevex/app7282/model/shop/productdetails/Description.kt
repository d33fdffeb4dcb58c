package com.ralvevex.app7282.model.shop.productdetails

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One titled paragraph of a product's description, e.g. "Material" / "Cotton".
 */
@Parcelize
data class Description(val title: String = "", val text: String = "") : Parcelable
