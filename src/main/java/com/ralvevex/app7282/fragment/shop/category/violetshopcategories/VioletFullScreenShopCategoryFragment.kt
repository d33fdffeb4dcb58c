/*
 * Full-screen view of one shop category that shows the parent category's name and image in a
 * header and uses the blueberry cart menu. Unlike the other fragments shown, it sets
 * menuController itself in onCreate from the hosting activity. Action bar setup and the header
 * fill run in onViewCreated after the base setup. onResume clears the toolbar title each time the
 * fragment comes back.
 */
package com.ralvevex.app7282.fragment.shop.category.violetshopcategories

import android.os.Bundle
import android.view.View
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuActivity
import com.ralvevex.app7282.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app7282.model.shop.ShopCategoryModel
import com.ralvevex.app7282.util.initActionBar
import kotlinx.android.synthetic.main.fragment_violet_full_screen_shop_category.*
import timber.log.Timber

class VioletFullScreenShopCategoryFragment : BaseShopCategoriesFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_violet_full_screen_shop_category

    override val menuLayoutId: Int
        get() = R.menu.menu_blueberry_cart

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be a MenuActivity, or this cast throws. The value is used later by
        // initActionBar and by the image downloader in initCategories.
        menuController = activity as MenuActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initActionBar(menuController, toolbar)
        initCategories()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // The toolbar stays blank on every resume because the category name is shown in
        // categoryTitle instead.
        toolbar.title = ""
    }

    private fun initCategories() {
        // With no parent category, which is the default of newInstance, the header keeps whatever
        // the layout defines.
        parentCategory?.let {
            categoryTitle.text = it.name
            // The category's image name is loaded into categoryImage, with the big violet drawable
            // as the placeholder.
            menuController.imageDownloader.downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(
                it.imageName,
                R.drawable.ic_violet_big_placeholder,
                categoryImage
            )
        }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(shopCategoryModel: ShopCategoryModel? = null): VioletFullScreenShopCategoryFragment {
            val fragment = VioletFullScreenShopCategoryFragment()
            fragment.arguments = fragment.getArgumentsBundle(shopCategoryModel)
            return fragment
        }
    }
}
