/*
 * Ingredient list screen that uses a custom substance toolbar layout. It gives its own layout and
 * cart menu, shows the title through that layout, sets up both toolbars, and gives the add-to-cart
 * button a background built from the brand gradient after the base class has prepared the view.
 */
package com.ralvevex.app7282.fragment.shop.subproduct

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.util.initSubstanceToolbar
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.stylefactory.substanceButtonBg
import com.ralvevex.app7282.view.substance.SubstanceToolbarLayout

import kotlin.jvm.JvmStatic

class SubstanceIngredientsListFragment : BaseIngredientsListFragment() {

    companion object {
        /**
         * Puts the product into the arguments, where the base onViewCreated expects it.
         */
        @JvmStatic fun newInstance(product: ProductModel): SubstanceIngredientsListFragment = SubstanceIngredientsListFragment()
                .apply { arguments = getArgumentsBundle(product) }
    }

    private val toolbar: Toolbar by view(R.id.toolbar)
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override val layoutId: Int
        get() = R.layout.fragment_ingredients_list_fragment_substance

    override val menuLayoutId: Int
        get() = R.menu.menu_substance_cart

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun setToolbarTitle(title: String) {
        // The title goes to the substance toolbar layout, not to the plain Toolbar. The base class
        // calls this from onResume, after the view exists.
        substanceToolbar.setTitle(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        // This replaces the button's whole background with one made from the brand gradient, so
        // any background set in the layout is lost.
        addToCartBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }
}
