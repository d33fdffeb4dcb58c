/*
 * Shared base for the two-column grid product lists. It builds one GridLayoutManager, hands it to
 * the base list and uses it to answer visibility queries. It also sets up the toolbar and status
 * bar together and supplies the menu its subclasses use.
 */
package com.ralvevex.app7282.fragment.shop.productlist

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar

abstract class BaseEssentialStyleProductListFragment : BaseProductListFragment() {

    private val statusBar by view<View>(R.id.status_bar)

    private val layoutManager: GridLayoutManager by lazy {
        GridLayoutManager(context, 2)
    }

    /**
     * The base list gets the same instance that findLastCompletelyVisibleItemPosition reads from.
     */
    override val childLayoutManager: GridLayoutManager = layoutManager

    override fun findLastCompletelyVisibleItemPosition(): Int =
            layoutManager.findLastCompletelyVisibleItemPosition()

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setTitle(title: String) {
        toolbar.title = title
    }

    override val menuLayoutId: Int
        get() = R.menu.menu_blueberry_product_list
}
