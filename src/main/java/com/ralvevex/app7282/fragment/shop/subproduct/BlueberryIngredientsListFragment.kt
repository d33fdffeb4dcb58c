/*
 * Ingredient list screen that uses a plain toolbar. It supplies its own layout and cart menu,
 * shows the title on the toolbar, styles the toolbar and status bar, and tints the add-to-cart
 * button with the brand color once the base view setup has run.
 */
package com.ralvevex.app7282.fragment.shop.subproduct

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.util.colorizeButtons
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7282.util.extension.android.view

import kotlin.jvm.JvmStatic

class BlueberryIngredientsListFragment : BaseIngredientsListFragment() {

    companion object {
        val TAG = BlueberryIngredientsListFragment::class.java.simpleName

        /**
         * Stores the product in the arguments. The base class reads it back in onViewCreated.
         */
        @JvmStatic fun newInstance(product: ProductModel): BlueberryIngredientsListFragment = BlueberryIngredientsListFragment()
                .apply { arguments = getArgumentsBundle(product) }
    }

    private val toolbar: Toolbar by view(R.id.toolbar)
    private val statusBar: View by view(R.id.status_bar)

    override val layoutId: Int
        get() = R.layout.fragment_ingredients_list_fragment_blueberry

    override val menuLayoutId: Int
        get() = R.menu.menu_blueberry_cart

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Calling super first ensures the product, list and button visibility are set up before
        // the styling is applied.
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        colorizeButtons(menuController.brandColor, addToCartBtn)
    }
}
