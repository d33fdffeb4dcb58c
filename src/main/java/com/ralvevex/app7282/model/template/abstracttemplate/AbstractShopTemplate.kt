/*
 * Declares the factory that a template must fill in for the shop. It builds the shop fragments and
 * the gallery intent, and creates the cart, category, product proposal, delivery and payment view
 * holders. It also supplies layout ids, fonts, a margin and color state lists. Callers hold one
 * subclass instance and ask it for screens as the user moves from categories to the product list,
 * details, cart and checkout. Every member is abstract, so a subclass must implement each one,
 * including get and create pairs that take the same arguments.
 */
package com.ralvevex.app7282.model.template.abstracttemplate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app7282.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app7282.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app7282.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app7282.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app7282.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app7282.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app7282.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app7282.fragment.shop.subproduct.BaseIngredientsListFragment
import com.ralvevex.app7282.model.file.geekFile.GeekFile
import com.ralvevex.app7282.model.shop.ShopCategoryModel
import com.ralvevex.app7282.model.shop.productdetails.Description
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app7282.recycler.holder.payment.BasePaymentTypeViewHolder
import com.ralvevex.app7282.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app7282.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app7282.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app7282.recycler.holder.shop.productpropose.BaseProposeProductViewHolder

abstract class AbstractShopTemplate() {

    abstract fun createAboutProductFragment(aboutProductModels: List<Description>): BaseAboutProductFragment

    /**
     * The overload with a category builds the screen for that category.
     */
    abstract fun createCategoriesFragment(category: ShopCategoryModel): BaseShopCategoriesFragment

    /**
     * Builds the categories screen without a starting category.
     */
    abstract fun createCategoriesFragment(): BaseShopCategoriesFragment

    abstract fun createIngredientsListFragment(productModel: ProductModel): BaseIngredientsListFragment

    abstract fun createProductListFragment(category: ShopCategoryModel): BaseProductListFragment

    /**
     * Receives only an id, not a product model.
     */
    abstract fun createProductDetailsFragment(productId: Int): BaseProductDetailsFragment

    abstract fun createCartFragment(): BaseCartFragment

    abstract fun createShoppingDialogFragment(): BaseShoppingDialogFragment

    abstract fun createLoginDialogFragment(): BaseLoginDialogFragment

    /**
     * Receives the cart contents as product models at the moment of checkout.
     */
    abstract fun createFinalizePurchaseFragment(cart: List<ProductModel>): BaseFinalizePurchaseFragment

    /**
     * position refers to an entry of files.
     */
    abstract fun createFullscreenImageGalleryIntent(context: Context, files: List<GeekFile>, position: Int): Intent

    @LayoutRes
    abstract fun getProductIngredientsItemLayoutId(): Int

    @LayoutRes
    abstract fun getDiscountedProductItemLayoutId(): Int

    @LayoutRes
    abstract fun getAboutProductItemLayoutId(): Int

    /**
     * Font getters return plain Ints with no resource annotation, unlike the layout getters.
     */
    abstract fun getTextOptionFont(): Int

    abstract fun getOptionTitleFont(): Int

    /**
     * The value is in dp, so a caller must convert it to pixels before using it as a margin.
     */
    abstract fun getOptionTitleMarginTopDp(): Int

    /**
     * Returns a ColorStateList so an option's color can follow its view state, for example
     * selected versus unselected. It is built on each call from the context and the menu
     * controller.
     */
    abstract fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList

    abstract fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList

    @LayoutRes
    abstract fun getIngredientCartItemLayoutId(): Int

    /**
     * The init methods configure buttons that the caller has already inflated rather than creating
     * new ones.
     */
    abstract fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController)

    abstract fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources)

    abstract fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button, menuController: MenuController)

    /**
     * onUpdateListener is a no-argument callback handed to the cart holder.
     */
    abstract fun createCartViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController,
                                      onUpdateListener: () -> Unit): BaseCartViewHolder

    /**
     * Takes the same arguments as createShopCategoriesViewHolder, and the flag marks internal
     * categories in both.
     */
    abstract fun getShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController,
                                             internalCategory: Boolean): BaseShopCategoryViewHolder

    abstract fun createShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController,
                                                         isInternalCategory: Boolean): BaseShopCategoryViewHolder

    /**
     * The star projection lets each template return an adapter with its own item type.
     */
    abstract fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*>

    abstract fun getProposeProductViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup,
                                             menuController: MenuController): BaseProposeProductViewHolder

    abstract fun createProposeProductViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                                                menuController: MenuController): BaseProposeProductViewHolder

    abstract fun getDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder

    abstract fun createDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder

    abstract fun createPaymentTypeViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                                             menuController: MenuController): BasePaymentTypeViewHolder

    /**
     * Lays out the dimensions list. Its text and color holders come from the two methods below and
     * are typed only as RecyclerView.ViewHolder.
     */
    abstract fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager

    abstract fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder
}
