/*
 * Defines the two sides of the category screen: the presenter receives requests, and the view gets
 * exactly one result callback per request. Because the view is also a swipe refresh listener, the
 * fragment can act as its own pull-to-refresh target.
 */
package com.ralvevex.app7282.fragment.shop.category

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.model.shop.ShopCategoryModel

interface ShopCategoriesContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onShopCategoriesRequestSuccess(shopCategories: List<ShopCategoryModel>)
        fun onShopCategoriesRequestError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * The fragment passes null here to ask for the root categories.
         */
        internal abstract fun requestShopCategories(parentCategoryId: Int?)
    }
}
