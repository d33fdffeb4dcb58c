/*
 * Blueberry-styled shop category screen that provides its own layout and cart menu to the base
 * fragment. After the base setup it styles the toolbar and status bar, and on every resume it sets
 * the toolbar title from the base fragment's title rules.
 */
package com.ralvevex.app7282.fragment.shop.category

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.shop.ShopCategoryModel
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import timber.log.Timber

class BlueberryShopCategoriesFragment : BaseShopCategoriesFragment() {

    companion object {
        /**
         * Generates a no-argument overload and a static method so Java callers can call
         * newInstance() directly.
         */
        @JvmOverloads
        @JvmStatic
        fun newInstance(parentCategory: ShopCategoryModel? = null): BlueberryShopCategoriesFragment {
            val fragment = BlueberryShopCategoriesFragment()
            fragment.arguments = fragment.getArgumentsBundle(parentCategory)
            return fragment
        }
    }

    override val layoutId = R.layout.fragment_shop_categories_blueberry
    override val menuLayoutId = R.menu.menu_blueberry_cart

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super runs first so that the base fragment's setup is done before the toolbar is styled.
        super.onViewCreated(view, savedInstanceState)

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        // The title is set in onResume so it is computed again each time the screen comes back.
        toolbar.setTitle(toolbarTitle())
    }
}
