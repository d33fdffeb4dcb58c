/*
 * Grid product list that adds spacing between items, a no-results message naming the category, and
 * a label counting the found items. The label is visible only while a filtered list is shown.
 * Setup runs in onViewCreated after the base class has prepared the views, and the label is
 * refreshed each time the base syncs the UI state.
 */
package com.ralvevex.app7282.fragment.shop.productlist

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.shop.ShopCategoryModel
import com.ralvevex.app7282.recycler.decoration.VioletProductListSpacesItemDecoration
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view

import kotlin.jvm.JvmStatic

class VioletProductListFragment : BaseEssentialStyleProductListFragment() {

    companion object {
        @JvmStatic
        fun newInstance(category: ShopCategoryModel): VioletProductListFragment =
                VioletProductListFragment().apply {
                    arguments = getCategoryArgumentsBundle(category)
                }
    }

    private val noResultsMessageView by view<TextView>(R.id.no_results_found_message_view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The three padding dimensions are converted from float pixels to Int by truncation, and
        // the final 2 equals the base grid's column count.
        recyclerView.addItemDecoration(VioletProductListSpacesItemDecoration(
                resources.getDimension(R.dimen.violet_product_padding).toInt(),
                resources.getDimension(R.dimen.violet_product_padding_top_bottom).toInt(),
                resources.getDimension(R.dimen.violet_product_padding_rigth_left).toInt(),
                2
        ))
        val tempTitle = this@VioletProductListFragment.shopCategory.name
        noResultsMessageView.text = getString(R.string.SHOP_SEARCH_FAILED_PATTERN, tempTitle)
        showLoading()
    }

    override fun syncUiWithCurrentState(uiState: UiState) {
        super.syncUiWithCurrentState(uiState)
        with(view!!.findViewById<TextView>(R.id.itemsFoundLabel)) {
            setVisible(uiState == UiState.SHOW_FILTERED_LIST)
            // The plural form and the number both come from itemCount, so for example 1 and 5
            // select different plural strings.
            text = resources.getQuantityString(R.plurals.ITEM_FOUND, itemCount, itemCount)
        }
    }

    override fun getLayoutResId() = R.layout.fragment_product_list_violet
}
