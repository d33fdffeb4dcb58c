/*
 * Blueberry grid product list that inherits all list, toolbar and menu behaviour and only picks
 * its own layout.
 */
package com.ralvevex.app7282.fragment.shop.productlist

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.shop.ShopCategoryModel

import kotlin.jvm.JvmStatic

class BlueberryProductListFragment : BaseEssentialStyleProductListFragment() {
    companion object {
        @JvmStatic
        fun newInstance(category: ShopCategoryModel) = BlueberryProductListFragment().apply {
            arguments = getCategoryArgumentsBundle(category)
        }
    }

    override fun getLayoutResId() = R.layout.fragment_product_list_blueberry
}
