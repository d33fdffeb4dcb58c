/*
 * Blueberry-styled cart screen. It supplies its layout and styles that layout's toolbar and status
 * bar after the base setup. Titles go to the toolbar. An empty cart hides checkout and shows the
 * empty container.
 */
package com.ralvevex.app7282.fragment.shop.mycart

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7282.util.extension.android.setVisible
import kotlinx.android.synthetic.main.fragment_cart_blueberry.view.*

class BlueberryCartFragment : BaseCartFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_cart_blueberry

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        // requireView throws unless the view exists, so these lookups are valid only after the
        // base onViewCreated.
        val toolbar: Toolbar = requireView().toolbar
        val statusBarView: View = requireView().statusBar
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBarView)
    }

    override fun setTitle(title: String) {
        requireView().toolbar.title = title
    }

    override fun showEmptyView() {
        checkout.setVisible(false)
        requireView().emptyContainer.setVisible(true)
    }
}
