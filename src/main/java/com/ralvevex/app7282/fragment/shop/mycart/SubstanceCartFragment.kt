/*
 * Substance-style cart screen on top of BaseCartFragment. It supplies its own layout, sets up the
 * substance toolbar after the base view setup, routes titles to the toolbar wrapper, and switches
 * to an empty state by flipping views.
 */
package com.ralvevex.app7282.fragment.shop.mycart

import android.os.Bundle
import android.view.View
import android.widget.ViewFlipper
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.initSubstanceToolbar
import com.ralvevex.app7282.view.substance.SubstanceToolbarLayout

class SubstanceCartFragment : BaseCartFragment() {
    override fun getLayoutId() = R.layout.fragment_cart_substance
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Toolbar styling needs both the SubstanceToolbarLayout wrapper and the inner toolbar it
        // contains.
        initSubstanceToolbar(
            menuController = menuController,
            toolbarLayout = requireView().findViewById(R.id.substanceToolbar),
            toolbar = requireView().findViewById(R.id.toolbar)
        )
    }

    override fun setTitle(title: String) {
        // The title goes to the SubstanceToolbarLayout wrapper, not to the plain toolbar.
        requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar).setTitle(title)
    }

    override fun showEmptyView() {
        checkout.setVisible(false)
        // The empty state is reached by moving the flipper to its next child, so it depends on the
        // order of children in fragment_cart_substance.
        requireView().findViewById<ViewFlipper>(R.id.cartViewFlipper).showNext()
    }
}
