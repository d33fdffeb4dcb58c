/*
 * Supplies the violet look of the shop screens by overriding each hook of AbstractShopTemplate
 * with a violet layout, font, color list, view holder, adapter, fragment or gallery intent. Shop
 * screens ask the template for each piece instead of building it themselves, so switching template
 * switches the whole look at once. The class declares no fields, and each factory call inflates or
 * builds a new object from the arguments it is given. Several pieces are reused from the Blueberry
 * classes, such as the dimension holders, about-product fragment and shopping and login dialogs.
 * Some pairs of methods, the get and create variants for category, delivery provider and propose
 * product holders, build the same result and must be changed together.
 */
package com.ralvevex.app7282.model.template.violet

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
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.fullscreenimagegallery.VioletFullscreenImageGalleryActivity
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.account.logindialog.BlueberryLoginDialogFragment
import com.ralvevex.app7282.fragment.shop.category.violetshopcategories.VioletFullScreenShopCategoryFragment
import com.ralvevex.app7282.fragment.shop.category.violetshopcategories.VioletShopCategoriesFragment
import com.ralvevex.app7282.fragment.shop.finalize.VioletFinalizePurchaseFragment
import com.ralvevex.app7282.fragment.shop.mycart.VioletCartFragment
import com.ralvevex.app7282.fragment.shop.productdetails.VioletProductDetailsFragment
import com.ralvevex.app7282.fragment.shop.productdetails.aboutproduct.BlueberryAboutProductFragment
import com.ralvevex.app7282.fragment.shop.productlist.VioletProductListFragment
import com.ralvevex.app7282.fragment.shop.shoppingdialog.BlueberryShoppingDialogFragment
import com.ralvevex.app7282.fragment.shop.subproduct.VioletIngredientsListFragment
import com.ralvevex.app7282.model.file.geekFile.GeekFile
import com.ralvevex.app7282.model.shop.ShopCategoryModel
import com.ralvevex.app7282.model.shop.productdetails.Description
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app7282.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app7282.recycler.adapter.shop.VioletProductAdapter
import com.ralvevex.app7282.recycler.holder.payment.VioletPaymentTypeViewHolder
import com.ralvevex.app7282.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app7282.recycler.holder.shop.cart.VioletCartViewHolder
import com.ralvevex.app7282.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app7282.recycler.holder.shop.category.VioletShopImageCategoryViewHolder
import com.ralvevex.app7282.recycler.holder.shop.dimensionpicker.BlueberryDimensionsColorViewHolder
import com.ralvevex.app7282.recycler.holder.shop.dimensionpicker.BlueberryDimensionsTextViewHolder
import com.ralvevex.app7282.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app7282.recycler.holder.shop.finalize.VioletDeliveryProviderViewHolder
import com.ralvevex.app7282.recycler.holder.shop.productpropose.BaseProposeProductViewHolder
import com.ralvevex.app7282.recycler.holder.shop.productpropose.VioletProposeProductViewHolder
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import com.ralvevex.app7282.util.extension.android.inflate

/**
 * Each get/create pair below returns the same holder type from the same layout, so a layout change
 * made in only one of them makes screens differ depending on which method they call.
 */
class VioletShopTemplate : AbstractShopTemplate() {

    override fun getDiscountedProductItemLayoutId() = R.layout.item_discounted_product_violet

    override fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager {
        // The false third argument keeps the normal start-to-end order, so dimension options
        // scroll sideways in the order the adapter gives them.
        return LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    override fun getProposeProductViewHolder(layoutInflater: LayoutInflater,
                                             parent: ViewGroup,
                                             menuController: MenuController): BaseProposeProductViewHolder {
        // The view is inflated through the parent's inflate extension, and the menuController is
        // handed on so the holder can use the brand settings.
        return VioletProposeProductViewHolder(parent.inflate(R.layout.item_product_propose_violet), menuController)
    }

    override fun initCartCheckoutButton(activity: Activity,
                                        checkoutBtn: Button,
                                        menuController: MenuController) {
        // A ColorStateList with a single empty state set matches every state, so the checkout
        // button keeps the brand color tint whether it is pressed, focused or disabled.
        ViewCompat.setBackgroundTintList(checkoutBtn,
            ColorStateList(arrayOf(intArrayOf()),
            intArrayOf(menuController.brandColor)))
    }

    /**
     * Does nothing, so the continue-shopping button keeps whatever its layout defines.
     */
    override fun initCartEmptyLayout(activity: Activity,
                                     continueShoppingBtn: Button,
                                     menuController: MenuController) { }

    override fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources) {
        // getDrawable can return null, so the safe call skips tinting in that case and the button
        // background is then set to that null result.
        val drawable = ContextCompat.getDrawable(confirmPickBtn.context, R.drawable.background_violet_add_to_cart)
        // Tints the add-to-cart background with the brand color before it is assigned, so the pick
        // button matches the checkout button.
        drawable?.colorizeDrawable(menuController.brandColor)
        confirmPickBtn.background = drawable
        confirmPickBtn.setTextColor(Color.WHITE)
        confirmPickBtn.text = confirmPickBtn.context.getString(R.string.APPLY)
        // Turning off all caps shows the APPLY string with the case it has in resources.
        confirmPickBtn.setAllCaps(false)
    }

    override fun getShopCategoriesViewHolder(inflater: LayoutInflater,
                                             parent: ViewGroup,
                                             menuController: MenuController,
                                             internalCategory: Boolean): BaseShopCategoryViewHolder {
        // Internal categories get a name-only row, while other categories get the image row; for
        // example, passing true yields a BaseShopCategoryViewHolder over
        // item_violet_category_name.
        return if (internalCategory)
            BaseShopCategoryViewHolder(parent.inflate(R.layout.item_violet_category_name), menuController)
        else VioletShopImageCategoryViewHolder(parent.inflate(R.layout.item_category_violet), menuController)
    }

    override fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return BlueberryDimensionsTextViewHolder(parent.inflate(R.layout.item_blueberry_dimension_text))
    }

    override fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return BlueberryDimensionsColorViewHolder(parent.inflate(R.layout.item_blueberry_dimension_color))
    }

    override fun getDeliveryProviderViewHolder(inflater: LayoutInflater,
                                               parent: ViewGroup): BaseDeliveryProviderViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself, and inflating with
        // true would return the parent instead of the row view.
        val view = inflater.inflate(R.layout.item_delivery_provider_violet, parent, false)
        return VioletDeliveryProviderViewHolder(view)
    }

    override fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList {
        // ColorStateList checks state sets in order and takes the first match, and every option is
        // either checked or not, so a checked option always gets black and an unchecked one the
        // grey background.
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked))
        return ColorStateList(states,
            intArrayOf(
                ContextCompat.getColor(context, android.R.color.black),
                ContextCompat.getColor(context, R.color.grey_color_background)
            ))
    }

    override fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList {
        // Enabled options use the primary violet text color and disabled ones the secondary color;
        // menuController is not read, so option colors here do not follow the brand color.
        val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled))
        return ColorStateList(states,
            intArrayOf(
                ContextCompat.getColor(context, R.color.text_color_primary_violet),
                ContextCompat.getColor(context, R.color.text_color_secondary_violet)
            ))
    }

    override fun createCartViewHolder(inflater: LayoutInflater,
                                      parent: ViewGroup,
                                      menuController: MenuController,
                                      onUpdateListener: () -> Unit): BaseCartViewHolder {
        // The onUpdateListener goes to each cart row so a change made in a row can be reported
        // back to the cart screen.
        return VioletCartViewHolder(parent.inflate(R.layout.item_cart_violet), menuController, onUpdateListener)
    }

    override fun createShopCategoriesViewHolder(inflater: LayoutInflater,
                                                parent: ViewGroup,
                                                menuController: MenuController,
                                                isInternalCategory: Boolean): BaseShopCategoryViewHolder {
        // Same choice as getShopCategoriesViewHolder: internal categories use the name-only row
        // and the rest the image row.
        return if (isInternalCategory) BaseShopCategoryViewHolder(
            parent.inflate(R.layout.item_violet_category_name), menuController)
        else VioletShopImageCategoryViewHolder(parent.inflate(R.layout.item_category_violet), menuController)

    }

    override fun createProposeProductViewHolder(inflater: LayoutInflater,
                                                parent: ViewGroup,
                                                menuController: MenuController): VioletProposeProductViewHolder {
        // The return type is narrowed to the violet holder, which an override may do since it is a
        // subtype of the base type.
        return VioletProposeProductViewHolder(parent.inflate(R.layout.item_product_propose_violet), menuController)
    }

    /**
     * With no argument the overload returns the categories list fragment, while the overload
     * taking a category returns the full-screen fragment for that one category.
     */
    override fun createCategoriesFragment(): VioletShopCategoriesFragment {
        return VioletShopCategoriesFragment.newInstance()
    }

    override fun createCategoriesFragment(category: ShopCategoryModel): VioletFullScreenShopCategoryFragment {
        return VioletFullScreenShopCategoryFragment.newInstance(category)
    }

    override fun createProductListFragment(category: ShopCategoryModel): VioletProductListFragment {
        return VioletProductListFragment.newInstance(category)
    }

    /**
     * The details screen gets only the product id, not a model, so it has to load the product from
     * that id.
     */
    override fun createProductDetailsFragment(productId: Int): VioletProductDetailsFragment {
        return VioletProductDetailsFragment.newInstance(productId)
    }

    override fun createIngredientsListFragment(productModel: ProductModel): VioletIngredientsListFragment {
        return VioletIngredientsListFragment.newInstance(productModel)
    }

    override fun createAboutProductFragment(aboutProductModels: List<Description>): BlueberryAboutProductFragment {
        return BlueberryAboutProductFragment.newInstance(aboutProductModels)
    }

    /**
     * The only fragment here built by its constructor rather than a newInstance factory, since it
     * takes no input.
     */
    override fun createCartFragment(): VioletCartFragment {
        return VioletCartFragment()
    }

    /**
     * The cart's product list is handed to the finalize screen, which works from that list.
     */
    override fun createFinalizePurchaseFragment(cart: List<ProductModel>): VioletFinalizePurchaseFragment {
        return VioletFinalizePurchaseFragment.newInstance(cart)
    }

    /**
     * Both dialogs are the Blueberry versions, so the violet template shares them with that look.
     */
    override fun createShoppingDialogFragment(): BlueberryShoppingDialogFragment {
        return BlueberryShoppingDialogFragment.newInstance()
    }

    override fun createLoginDialogFragment(): BlueberryLoginDialogFragment {
        return BlueberryLoginDialogFragment.newInstance()
    }

    /**
     * The star projection lets the template return the violet adapter without exposing its item
     * type to callers.
     */
    override fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*> {
        return VioletProductAdapter(menuController)
    }

    override fun createPaymentTypeViewHolder(inflater: LayoutInflater,
                                             parent: ViewGroup,
                                             menuController: MenuController): VioletPaymentTypeViewHolder {
        // Inflated with attachToRoot false for the same reason as the delivery provider rows, and
        // given menuController for brand styling.
        val view = inflater.inflate(R.layout.item_payment_type_violet, parent, false)
        return VioletPaymentTypeViewHolder(view, menuController)
    }

    /**
     * The file list and position are passed unchanged to the violet gallery activity, which builds
     * the intent.
     */
    override fun createFullscreenImageGalleryIntent(context: Context, files: List<GeekFile>, position: Int): Intent {
        return VioletFullscreenImageGalleryActivity.createIntent(context, files, position)
    }

    override fun createDeliveryProviderViewHolder(inflater: LayoutInflater,
                                                  parent: ViewGroup): BaseDeliveryProviderViewHolder {
        // Same result as getDeliveryProviderViewHolder, inflated without attaching so the
        // RecyclerView can add the row.
        val view = inflater.inflate(R.layout.item_delivery_provider_violet, parent, false)
        return VioletDeliveryProviderViewHolder(view)
    }

    /**
     * Option titles use the heavy weight and option text the medium weight of the same font
     * family, so titles stand out from the values below them.
     */
    override fun getOptionTitleFont() = R.font.avenir_heavy

    /**
     * Returns 24 as the top margin, in the unit its name gives, above each option title.
     */
    override fun getOptionTitleMarginTopDp() = 24

    override fun getTextOptionFont() = R.font.avenir_medium

    /**
     * The last three hooks pick the violet row layouts for ingredients on the product screen,
     * ingredients in the cart and about-product entries.
     */
    override fun getProductIngredientsItemLayoutId() = R.layout.item_ingredient_violet

    override fun getIngredientCartItemLayoutId() = R.layout.item_cart_ingredients_violet

    override fun getAboutProductItemLayoutId() = R.layout.item_violet_about_product_details
}
