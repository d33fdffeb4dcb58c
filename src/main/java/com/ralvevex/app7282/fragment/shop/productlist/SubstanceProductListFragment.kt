/*
 * Single-column product list with a custom substance toolbar. A vertical LinearLayoutManager feeds
 * both the list and the visibility query. The category name is shown as the title in the substance
 * toolbar rather than the plain toolbar.
 */
package com.ralvevex.app7282.fragment.shop.productlist

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.shop.ShopCategoryModel
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.initSubstanceToolbar
import com.ralvevex.app7282.view.substance.SubstanceToolbarLayout

import kotlin.jvm.JvmStatic

class SubstanceProductListFragment : BaseProductListFragment() {

    companion object {
        @JvmStatic
        fun newInstance(category: ShopCategoryModel): SubstanceProductListFragment =
                SubstanceProductListFragment().apply {
                    arguments = getCategoryArgumentsBundle(category)
                }
    }

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    private val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(context) }

    /**
     * This is a getter, so the lazy manager is created on first access rather than at
     * construction.
     */
    override val childLayoutManager: RecyclerView.LayoutManager
        get() = layoutManager

    override fun findLastCompletelyVisibleItemPosition(): Int = layoutManager.findLastCompletelyVisibleItemPosition()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment's options menu callbacks are not invoked, so its menu
        // would not appear.
        setHasOptionsMenu(true)
    }

    override fun initToolbar() {
        setTitle(shopCategory.name)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    /**
     * This is public so code outside the fragment can retitle it, and it writes to the substance
     * toolbar, not toolbar.
     */
    public override fun setTitle(title: String) {
        substanceToolbar.title = title
    }

    override fun getLayoutResId() = R.layout.fragment_product_list_substance

    override val menuLayoutId: Int
        get() = R.menu.menu_substance_product_list
}
