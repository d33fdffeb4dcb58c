/*
 * Substance-styled category fragment that picks its layout and cart menu, turns on the options
 * menu, and fills and wires the substance toolbar once the view exists.
 */
package com.ralvevex.app7282.fragment.shop.category

import android.os.Bundle
import android.view.View
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.shop.ShopCategoryModel
import com.ralvevex.app7282.util.initSubstanceToolbar
import kotlinx.android.synthetic.main.fragment_shop_categories_substance.*

class SubstanceShopCategoriesFragment : BaseShopCategoriesFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_shop_categories_substance

    override val menuLayoutId: Int
        get() = R.menu.menu_substance_cart

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Of the three fragments shown, only this one calls setHasOptionsMenu itself.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title comes from the inherited toolbarTitle() and is set before initSubstanceToolbar
        // links the substance toolbar with the plain toolbar through the menu controller.
        setToolbarTitle(toolbarTitle())
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    internal fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    companion object {

        @JvmStatic
        @JvmOverloads
        fun newInstance(parentCategory: ShopCategoryModel? = null): SubstanceShopCategoriesFragment {
            val fragment = SubstanceShopCategoriesFragment()
            // The optional parent category is packed into the fragment's arguments by the
            // inherited getArgumentsBundle, so a null parent is also allowed here.
            fragment.arguments = fragment.getArgumentsBundle(parentCategory)
            return fragment
        }

    }

}
