/*
 * Supplies the blueberry styling and screens for the shop. It provides fonts and item layout ids,
 * view holders inflated from blueberry layouts, and fragment factories for categories, product
 * lists, details, cart, checkout and dialogs. It also builds colours derived from the brand colour
 * held by MenuController. The class has no fields, so every call builds fresh objects and calls
 * can come in any order. Several method pairs, such as the get and create versions of the
 * category, propose-product and delivery-provider holders, build the same holder from the same
 * layout, so a style change made in one should be made in its twin to keep them alike.
 */
package com.ralvevex.app7282.model.template.blueberry

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.fullscreenimagegallery.EssentialFullscreenImageGalleryActivity
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app7282.fragment.account.logindialog.BlueberryLoginDialogFragment
import com.ralvevex.app7282.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app7282.fragment.shop.category.BlueberryShopCategoriesFragment
import com.ralvevex.app7282.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app7282.fragment.shop.finalize.BlueberryFinalizePurchaseFragment
import com.ralvevex.app7282.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app7282.fragment.shop.mycart.BlueberryCartFragment
import com.ralvevex.app7282.fragment.shop.productdetails.BlueberryProductDetailsFragment
import com.ralvevex.app7282.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app7282.fragment.shop.productdetails.aboutproduct.BlueberryAboutProductFragment
import com.ralvevex.app7282.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app7282.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app7282.fragment.shop.productlist.BlueberryProductListFragment
import com.ralvevex.app7282.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app7282.fragment.shop.shoppingdialog.BlueberryShoppingDialogFragment
import com.ralvevex.app7282.fragment.shop.subproduct.BaseIngredientsListFragment
import com.ralvevex.app7282.fragment.shop.subproduct.BlueberryIngredientsListFragment
import com.ralvevex.app7282.model.file.geekFile.GeekFile
import com.ralvevex.app7282.model.shop.ShopCategoryModel
import com.ralvevex.app7282.model.shop.productdetails.Description
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app7282.recycler.adapter.shop.BlueberryProductAdapter
import com.ralvevex.app7282.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app7282.recycler.holder.payment.BasePaymentTypeViewHolder
import com.ralvevex.app7282.recycler.holder.payment.BlueberryPaymentTypeViewHolder
import com.ralvevex.app7282.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app7282.recycler.holder.shop.cart.BlueberryCartViewHolder
import com.ralvevex.app7282.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app7282.recycler.holder.shop.category.BlueberryShopImageCategoryViewHolder
import com.ralvevex.app7282.recycler.holder.shop.dimensionpicker.BlueberryDimensionsColorViewHolder
import com.ralvevex.app7282.recycler.holder.shop.dimensionpicker.BlueberryDimensionsTextViewHolder
import com.ralvevex.app7282.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app7282.recycler.holder.shop.productpropose.BaseProposeProductViewHolder
import com.ralvevex.app7282.recycler.holder.shop.productpropose.BlueberryProposeProductViewHolder
import com.ralvevex.app7282.util.colorizeButtons
import com.ralvevex.app7282.util.stylefactory.filledRoundedButtonBg

class BlueberryShopTemplate : AbstractShopTemplate() {

    /**
     * Option titles and option text share the same medium-weight font.
     */
    override fun getOptionTitleFont(): Int = R.font.montserrat_medium

    override fun getTextOptionFont(): Int = R.font.montserrat_medium

    /**
     * These getters return fixed layout resource ids, one per item kind; nothing is inflated here.
     */
    override fun getProductIngredientsItemLayoutId(): Int = R.layout.item_ingredient_blueberry

    override fun getAboutProductItemLayoutId(): Int = R.layout.item_blueberry_about_product_details

    override fun getDiscountedProductItemLayoutId(): Int = R.layout.item_discounted_product_blueberry

    override fun getIngredientCartItemLayoutId(): Int = R.layout.item_cart_ingredients_blueberry

    /**
     * Inflates with attachToRoot false because a RecyclerView adds the row to itself, then passes
     * the MenuController to the holder.
     */
    override fun getProposeProductViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BaseProposeProductViewHolder {
        val view = layoutInflater.inflate(R.layout.item_product_propose, parent, false)
        return BlueberryProposeProductViewHolder(view, menuController)
    }

    /**
     * Only the brand colour is applied, through colorizeButtons; the resources argument is not
     * needed for this style.
     */
    override fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources) {
        colorizeButtons(menuController.brandColor, confirmPickBtn)
    }

    /**
     * internalCategory does not change the result: every category gets the image category holder
     * from the same blueberry layout, as in createShopCategoriesViewHolder below.
     */
    override fun getShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                                             menuController: MenuController, internalCategory: Boolean):
            BaseShopCategoryViewHolder {
        val view = inflater.inflate(R.layout.item_shop_category_blueberry, parent, false)
        return BlueberryShopImageCategoryViewHolder(view, menuController)
    }

    /**
     * Text and colour dimension choices each have their own layout and holder class.
     */
    override fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_blueberry_dimension_text, parent, false)
        return BlueberryDimensionsTextViewHolder(view)
    }

    override fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_blueberry_dimension_color, parent, false)
        return BlueberryDimensionsColorViewHolder(view)
    }

    /**
     * Dimension choices scroll as a single horizontal row in normal, not reversed, order.
     */
    override fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * No extra top margin is added above option titles in this style.
     */
    override fun getOptionTitleMarginTopDp(): Int = 0

    /**
     * The delivery provider row uses the shared base holder class; only the layout is
     * blueberry-specific.
     */
    override fun getDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        val view = inflater.inflate(R.layout.item_delivery_provider_blueberry, parent, false)
        return BaseDeliveryProviderViewHolder(view)
    }

    override fun createCategoriesFragment(): BaseShopCategoriesFragment {
        return BlueberryShopCategoriesFragment.newInstance()
    }

    /**
     * Checked options get the brand colour as background and all others get the grey background
     * colour; the two specs cover every state, since -checked matches any state set without
     * checked.
     */
    override fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList {
        val checked = android.R.attr.state_checked
        val states = arrayOf(intArrayOf(checked), intArrayOf(-checked))
        val colors = intArrayOf(menuController.brandColor, ContextCompat.getColor(context, R.color.grey_color_background))
        return ColorStateList(states, colors)
    }

    /**
     * ColorStateList picks the first spec whose states all match, so order matters. A checked,
     * enabled option shows the brand colour, and an unchecked, enabled one shows the secondary
     * text colour. Any disabled option, checked or not, falls through to the inactive colour,
     * because the first two specs both require enabled.
     */
    override fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList {
        val checked = android.R.attr.state_checked
        val enabled = android.R.attr.state_enabled
        val states = arrayOf(intArrayOf(checked, enabled), intArrayOf(-checked, enabled), intArrayOf(-enabled))
        val colors = intArrayOf(menuController.brandColor, ContextCompat.getColor(context, R.color.text_secondary_essential),
                ContextCompat.getColor(context, R.color.text_secondary_essential_inactive))
        return ColorStateList(states, colors)
    }

    override fun createCategoriesFragment(category: ShopCategoryModel): BaseShopCategoriesFragment {
        return BlueberryShopCategoriesFragment.newInstance(category)
    }

    override fun createProductListFragment(category: ShopCategoryModel): BaseProductListFragment {
        return BlueberryProductListFragment.newInstance(category)
    }

    /**
     * Unlike the ingredients screen below, only the product id is handed over, not a ProductModel.
     */
    override fun createProductDetailsFragment(productId: Int): BaseProductDetailsFragment {
        return BlueberryProductDetailsFragment.newInstance(productId)
    }

    override fun createIngredientsListFragment(productModel: ProductModel): BaseIngredientsListFragment {
        return BlueberryIngredientsListFragment.newInstance(productModel)
    }

    override fun createAboutProductFragment(aboutProductModels: List<Description>): BaseAboutProductFragment {
        return BlueberryAboutProductFragment.newInstance(aboutProductModels)
    }

    /**
     * The cart fragment takes no arguments, so it is built with its constructor rather than a
     * newInstance factory.
     */
    override fun createCartFragment(): BaseCartFragment {
        return BlueberryCartFragment()
    }

    /**
     * The cart contents go to the checkout fragment as a list of ProductModel.
     */
    override fun createFinalizePurchaseFragment(cart: List<ProductModel>): BaseFinalizePurchaseFragment {
        return BlueberryFinalizePurchaseFragment.newInstance(cart)
    }

    override fun createShoppingDialogFragment(): BaseShoppingDialogFragment {
        return BlueberryShoppingDialogFragment.newInstance()
    }

    override fun createLoginDialogFragment(): BaseLoginDialogFragment {
        return BlueberryLoginDialogFragment.newInstance()
    }

    /**
     * onUpdateListener is passed through unchanged to the holder, together with the
     * MenuController.
     */
    override fun createCartViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController,
                                      onUpdateListener: () -> Unit): BaseCartViewHolder {
        val view = inflater.inflate(R.layout.item_cart_blueberry, parent, false)
        return BlueberryCartViewHolder(view, menuController, onUpdateListener)
    }

    /**
     * The star projection hides the adapter's type parameter, so callers see only the
     * FilterableProductsListAdapter API.
     */
    override fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*> {
        return BlueberryProductAdapter(menuController)
    }

    /**
     * The activity is used only to reach its resources; the button gets a filled rounded
     * background in the brand colour and white text.
     */
    override fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController) {
        val resources = activity.resources
        checkoutBtn.background = filledRoundedButtonBg(resources, menuController.brandColor)
        checkoutBtn.setTextColor(Color.WHITE)
    }

    /**
     * The continue-shopping button on the empty cart reuses the checkout button look by calling
     * the method above with the same arguments.
     */
    override fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button, menuController: MenuController) {
        initCartCheckoutButton(activity, continueShoppingBtn, menuController)
    }

    override fun createPaymentTypeViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                                             menuController: MenuController): BasePaymentTypeViewHolder {
        val view = inflater.inflate(R.layout.item_payment_type_blueberry, parent, false)
        return BlueberryPaymentTypeViewHolder(view, menuController)
    }

    /**
     * Gives the same result as getShopCategoriesViewHolder: isInternalCategory is ignored and the
     * image holder is always used.
     */
    override fun createShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                                                menuController: MenuController, isInternalCategory: Boolean):
            BaseShopCategoryViewHolder {
        val view = inflater.inflate(R.layout.item_shop_category_blueberry, parent, false)
        return BlueberryShopImageCategoryViewHolder(view, menuController)
    }

    /**
     * Inflates the same layout into the same holder type as getProposeProductViewHolder.
     */
    override fun createProposeProductViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                                                menuController: MenuController): BaseProposeProductViewHolder {
        val view = inflater.inflate(R.layout.item_product_propose, parent, false)
        return BlueberryProposeProductViewHolder(view, menuController)
    }

    /**
     * The fullscreen gallery is the shared essential activity; only an Intent carrying the files
     * and start position is built here, and starting it is left to the caller.
     */
    override fun createFullscreenImageGalleryIntent(context: Context, files: List<GeekFile>, position: Int): Intent {
        return EssentialFullscreenImageGalleryActivity.createIntent(context, files, position)
    }

    /**
     * Gives the same result as getDeliveryProviderViewHolder: the base holder with the blueberry
     * delivery provider layout.
     */
    override fun createDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        val view = inflater.inflate(R.layout.item_delivery_provider_blueberry, parent, false)
        return BaseDeliveryProviderViewHolder(view)
    }
}
