/*
 * Supplies the Substance look for the shop screens by overriding the factory hooks of
 * AbstractShopTemplate. Each hook does one of three things: inflates a Substance item layout and
 * wraps it in the matching view holder, returns a Substance fragment instance, or returns a layout
 * or font resource id. Brand colors come from MenuController's brandColor and brandGradient and
 * are combined with fixed Substance color resources. The class declares no fields, so its hooks
 * can be called in any order and as often as the screens need.
 */
package com.ralvevex.app7282.model.template.substance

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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.fullscreenimagegallery.EssentialFullscreenImageGalleryActivity
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app7282.fragment.account.logindialog.SubstanceLoginDialogFragment
import com.ralvevex.app7282.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app7282.fragment.shop.category.SubstanceShopCategoriesFragment
import com.ralvevex.app7282.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app7282.fragment.shop.finalize.SubstanceFinalizePurchaseFragment
import com.ralvevex.app7282.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app7282.fragment.shop.mycart.SubstanceCartFragment
import com.ralvevex.app7282.fragment.shop.productdetails.SubstanceProductDetailsFragment
import com.ralvevex.app7282.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app7282.fragment.shop.productdetails.aboutproduct.SubstanceAboutProductFragment
import com.ralvevex.app7282.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app7282.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app7282.fragment.shop.productlist.SubstanceProductListFragment
import com.ralvevex.app7282.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app7282.fragment.shop.shoppingdialog.SubstanceShoppingDialogFragment
import com.ralvevex.app7282.fragment.shop.subproduct.BaseIngredientsListFragment
import com.ralvevex.app7282.fragment.shop.subproduct.SubstanceIngredientsListFragment
import com.ralvevex.app7282.model.file.geekFile.GeekFile
import com.ralvevex.app7282.model.shop.ShopCategoryModel
import com.ralvevex.app7282.model.shop.productdetails.Description
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app7282.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app7282.recycler.adapter.shop.SubstanceProductAdapter
import com.ralvevex.app7282.recycler.holder.payment.BasePaymentTypeViewHolder
import com.ralvevex.app7282.recycler.holder.payment.SubstancePaymentTypeViewHolder
import com.ralvevex.app7282.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app7282.recycler.holder.shop.cart.SubstanceCartViewHolder
import com.ralvevex.app7282.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app7282.recycler.holder.shop.category.SubstanceShopImageCategoryViewHolder
import com.ralvevex.app7282.recycler.holder.shop.dimensionpicker.BaseDimensionViewHolder
import com.ralvevex.app7282.recycler.holder.shop.dimensionpicker.SubstanceDimensionColorViewHolder
import com.ralvevex.app7282.recycler.holder.shop.dimensionpicker.SubstanceDimensionTextViewHolder
import com.ralvevex.app7282.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app7282.recycler.holder.shop.productpropose.BaseProposeProductViewHolder
import com.ralvevex.app7282.recycler.holder.shop.productpropose.SubstanceProposeProductViewHolder
import com.ralvevex.app7282.util.stylefactory.substanceButtonBg

class SubstanceShopTemplate : AbstractShopTemplate() {
    /**
     * Dimension options are placed in a grid of three columns, so seven options fill rows of 3, 3
     * and 1.
     */
    override fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 3)
    }

    /**
     * ColorStateList returns the color of the first state spec that matches. A negative attribute
     * means the state is absent, so the two specs cover every case: a checked option gets
     * brandColor and an unchecked one gets the grey background.
     */
    override fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked)),
            intArrayOf(menuController.brandColor, ContextCompat.getColor(context, R.color.grey_color_background)))

    /**
     * Built the same way as the background list, but keyed on the enabled state: enabled options
     * use the primary Substance text color and disabled options use the secondary one.
     */
    override fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
            intArrayOf(ContextCompat.getColor(context, R.color.text_color_primary_substance),
                    ContextCompat.getColor(context, R.color.text_color_secondary_substance)))

    /**
     * The view is inflated against parent so the root's layout params resolve, but with
     * attachToRoot false, because RecyclerView attaches item views itself and attaching here would
     * throw when it adds the view. onUpdateListener is handed to the holder unchanged.
     */
    override fun createCartViewHolder(inflater: LayoutInflater, parent: ViewGroup,
            menuController: MenuController, onUpdateListener: () -> Unit): BaseCartViewHolder {
        val viewHolder = inflater.inflate(R.layout.item_cart_substance, parent, false)
        return SubstanceCartViewHolder(viewHolder, menuController, onUpdateListener)
    }

    /**
     * The Substance adapter needs only the menu controller; the product list is supplied to it
     * later through the adapter.
     */
    override fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*> = SubstanceProductAdapter(menuController)

    /**
     * Takes its layout id from shopCategoryLayoutItemId, so this hook and
     * getShopCategoriesViewHolder always inflate the same category item.
     */
    override fun createShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup,
            menuController: MenuController, isInternalCategory: Boolean): BaseShopCategoryViewHolder {
        val viewHolder = inflater.inflate(shopCategoryLayoutItemId(), parent, false)
        return SubstanceShopImageCategoryViewHolder(viewHolder, menuController)
    }

    /**
     * Uses the shared propose-product layout rather than a Substance-specific one, with the
     * Substance holder class on top of it.
     */
    override fun createProposeProductViewHolder(inflater: LayoutInflater, parent: ViewGroup,
            menuController: MenuController): BaseProposeProductViewHolder {
        val viewHolder = inflater.inflate(R.layout.item_product_propose, parent, false)
        return SubstanceProposeProductViewHolder(viewHolder, menuController)
    }

    /**
     * Substance supplies only the layout here; the base holder class is used as is, so the layout
     * must contain whatever views BaseDeliveryProviderViewHolder looks up.
     */
    override fun createDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        val viewHolder = inflater.inflate(R.layout.item_delivery_provider_substance, parent, false)
        return BaseDeliveryProviderViewHolder(viewHolder)
    }

    /**
     * Overload with no category; the next overload passes a ShopCategoryModel through to
     * newInstance.
     */
    override fun createCategoriesFragment(): BaseShopCategoriesFragment = SubstanceShopCategoriesFragment.newInstance()

    override fun createCategoriesFragment(category: ShopCategoryModel): BaseShopCategoriesFragment = SubstanceShopCategoriesFragment.newInstance(category)

    override fun createProductListFragment(category: ShopCategoryModel): BaseProductListFragment = SubstanceProductListFragment.newInstance(category)

    /**
     * Only the product id is passed, so the details fragment must load the product itself.
     */
    override fun createProductDetailsFragment(productId: Int): BaseProductDetailsFragment = SubstanceProductDetailsFragment.newInstance(productId)

    override fun createIngredientsListFragment(productModel: ProductModel): BaseIngredientsListFragment = SubstanceIngredientsListFragment.newInstance(productModel)

    override fun createAboutProductFragment(aboutProductModels: List<Description>): BaseAboutProductFragment = SubstanceAboutProductFragment.newInstance(aboutProductModels)

    /**
     * Created through the constructor instead of newInstance, so the cart fragment receives no
     * arguments.
     */
    override fun createCartFragment(): BaseCartFragment = SubstanceCartFragment()

    override fun createFinalizePurchaseFragment(cart: List<ProductModel>): BaseFinalizePurchaseFragment = SubstanceFinalizePurchaseFragment.newInstance(cart)

    override fun createShoppingDialogFragment(): BaseShoppingDialogFragment = SubstanceShoppingDialogFragment.newInstance()

    /**
     * The picker's confirm button gets the Substance background drawn from the brand gradient. Its
     * text color is left untouched, unlike the checkout button.
     */
    override fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources) {
        confirmPickBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    /**
     * Text and color dimension options use separate layouts and holders, and the dimension adapter
     * decides which of the two hooks to call.
     */
    override fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDimensionViewHolder {
        val view = inflater.inflate(R.layout.item_substance_dimension_text, parent, false)
        return SubstanceDimensionTextViewHolder(view)
    }

    override fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDimensionViewHolder {
        val view = inflater.inflate(R.layout.item_substance_dimension_color, parent, false)
        return SubstanceDimensionColorViewHolder(view)
    }

    /**
     * The text is forced to white so that it stays readable on the gradient background.
     */
    override fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController) {
        checkoutBtn.background = substanceButtonBg(activity.resources, menuController.brandGradient)
        checkoutBtn.setTextColor(Color.WHITE)
    }

    /**
     * Delegates to initCartCheckoutButton, so the continue-shopping button on the empty cart
     * always looks exactly like the checkout button; changing the checkout styling changes both.
     */
    override fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button, menuController: MenuController) {
        initCartCheckoutButton(activity, continueShoppingBtn, menuController)
    }

    /**
     * The payment type holder gets the menu controller along with the inflated Substance layout.
     */
    override fun createPaymentTypeViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BasePaymentTypeViewHolder {
        val viewHolder = inflater.inflate(R.layout.item_payment_type_substance, parent, false)
        return SubstancePaymentTypeViewHolder(viewHolder, menuController)
    }

    /**
     * Inflates the same layout and builds the same holder class as createShopCategoriesViewHolder.
     */
    override fun getShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup,
            menuController: MenuController, internalCategory: Boolean): BaseShopCategoryViewHolder {
        val viewHolder = inflater.inflate(shopCategoryLayoutItemId(), parent, false)
        return SubstanceShopImageCategoryViewHolder(viewHolder, menuController)
    }

    /**
     * Inflates the same layout and builds the same holder class as createProposeProductViewHolder.
     */
    override fun getProposeProductViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BaseProposeProductViewHolder {
        val viewHolder = layoutInflater.inflate(R.layout.item_product_propose, parent, false)
        return SubstanceProposeProductViewHolder(viewHolder, menuController)
    }

    /**
     * Substance reuses the Essential gallery activity; the files and the starting position are
     * passed into its intent unchanged.
     */
    override fun createFullscreenImageGalleryIntent(context: Context, files: List<GeekFile>, position: Int): Intent {
        return EssentialFullscreenImageGalleryActivity.createIntent(context, files, position)
    }

    /**
     * Inflates the same layout and builds the same holder class as
     * createDeliveryProviderViewHolder.
     */
    override fun getDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        val viewHolder = inflater.inflate(R.layout.item_delivery_provider_substance, parent, false)
        return BaseDeliveryProviderViewHolder(viewHolder)
    }

    override fun createLoginDialogFragment(): BaseLoginDialogFragment {
        return SubstanceLoginDialogFragment.newInstance()
    }

    /**
     * Private single source for the category item layout, used by both category holder factories.
     */
    private fun shopCategoryLayoutItemId(): Int {
        return R.layout.item_shop_category_substance
    }

    /**
     * Layout for one ingredient row in a product's ingredient list.
     */
    override fun getProductIngredientsItemLayoutId(): Int {
        return R.layout.item_ingredient_substance
    }

    override fun getDiscountedProductItemLayoutId(): Int {
        return R.layout.item_substance_discounted_product
    }

    /**
     * Layout for an ingredient row shown inside a cart item, separate from the product-details
     * ingredient row.
     */
    override fun getIngredientCartItemLayoutId(): Int {
        return R.layout.item_cart_ingredients_substance
    }

    override fun getAboutProductItemLayoutId(): Int {
        return R.layout.item_substance_about_product_details
    }

    /**
     * Font resource ids: option values use the roman weight and option titles use the black
     * weight.
     */
    override fun getTextOptionFont(): Int {
        return R.font.avenir_roman
    }

    override fun getOptionTitleFont(): Int {
        return R.font.avenir_black
    }

    /**
     * Option titles get no extra top margin in this template.
     */
    override fun getOptionTitleMarginTopDp(): Int {
        return 0
    }
}
