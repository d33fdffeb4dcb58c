package com.ralvevex.app7282.model.shop

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A shop category. A category with sub-categories opens another category level, a leaf category
 * opens its product list.
 */
@Parcelize
data class ShopCategoryModel(
        val id: Int = 0,
        val name: String = "",
        val imageName: String? = null,
        val subCategoriesCount: Int = 0
) : Parcelable {

    fun isAnySubCategory(): Boolean = subCategoriesCount > 0
}
