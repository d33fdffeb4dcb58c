/*
 * Violet-style cart screen on top of BaseCartFragment. It supplies its own layout and list-item
 * bottom spacing, styles the toolbar together with a status bar view, and shows the empty state by
 * toggling separate views instead of using a flipper.
 */
package com.ralvevex.app7282.fragment.shop.mycart

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar

class VioletCartFragment : BaseCartFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar and the status bar view are styled together through the menu controller
        // after the base view setup.
        initEssentialStyleToolbarAndStatusBar(
            menuController = menuController,
            toolbar = requireView().findViewById(R.id.toolbar),
            status = requireView().findViewById(R.id.statusBar)
        )
    }

    override fun setTitle(title: String) {
        requireView().findViewById<Toolbar>(R.id.toolbar).apply {
            setTitle(title)
        }
    }

    override fun showEmptyView() {
        // For an empty cart, both checkout and the total price button are hidden while the empty
        // container is shown.
        checkout.setVisible(false)
        requireView().findViewById<LinearLayout>(R.id.emptyContainer).setVisible(true)
        requireView().findViewById<TextView>(R.id.btnTotalPrice).setVisible(false)
    }

    /**
     * Replaces the base class's bottom spacing resource for cart list items with a violet-specific
     * dimension.
     */
    override fun getBottomPaddingRes() = R.dimen.cart_recycler_item_bottom_space_violet
    override fun getLayoutId() = R.layout.fragment_cart_violet
}
