/*
 * Supplies BaseIngredientsListFragment with the violet layout and menu ids and with a toolbar to
 * put the title on, then styles the views in onViewCreated after the base call has run.
 */
package com.ralvevex.app7282.fragment.shop.subproduct

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import com.ralvevex.app7282.util.extension.android.view

import kotlin.jvm.JvmStatic

/**
 * Ingredients screen of the violet style: essential toolbar and status bar, and the add-to-cart
 * button's own background tinted with the brand color.
 */
class VioletIngredientsListFragment : BaseIngredientsListFragment() {

    companion object {
        /**
         * The product goes into the arguments bundle, not a field, so it is still there when the
         * system recreates the fragment.
         */
        @JvmStatic fun newInstance(product: ProductModel): VioletIngredientsListFragment = VioletIngredientsListFragment()
                .apply { arguments = getArgumentsBundle(product) }
    }

    private val toolbar: Toolbar by view(R.id.toolbar)
    private val statusBar: View by view(R.id.status_bar)

    override val layoutId: Int
        get() = R.layout.fragment_ingredients_list_fragment_violet

    override val menuLayoutId: Int
        get() = R.menu.menu_blueberry_cart

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base setup runs first, and the styling below comes after it.
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        addToCartBtn.background.colorizeDrawable(menuController.brandColor)
    }
}
