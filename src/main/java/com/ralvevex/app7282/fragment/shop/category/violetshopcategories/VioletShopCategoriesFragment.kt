/*
 * Violet-styled category list fragment that supplies its layout and the blueberry cart menu. It
 * styles the toolbar and status bar once the base view setup is done, and resets the toolbar title
 * on every resume.
 */
package com.ralvevex.app7282.fragment.shop.category.violetshopcategories

import android.os.Bundle
import android.view.View
import com.ralvevex.app7282.R
import com.ralvevex.app7282.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app7282.model.shop.ShopCategoryModel
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar
import kotlinx.android.synthetic.main.fragment_shop_categories_violet.*
import timber.log.Timber

class VioletShopCategoriesFragment : BaseShopCategoriesFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_shop_categories_violet

    override val menuLayoutId: Int
        get() = R.menu.menu_blueberry_cart

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // The title is set here rather than in onViewCreated, so it is applied again each time the
        // fragment resumes.
        toolbar.title = toolbarTitle()
    }

    companion object {

        @JvmStatic
        @JvmOverloads
        fun newInstance(parentCategory: ShopCategoryModel? = null): VioletShopCategoriesFragment {
            val fragment = VioletShopCategoriesFragment()
            // Built like the other variants: the optional parent category goes into the arguments
            // through the inherited getArgumentsBundle.
            fragment.arguments = fragment.getArgumentsBundle(parentCategory)
            return fragment
        }

    }
}
