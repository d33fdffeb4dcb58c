/*
 * Blueberry-style product details screen. When the base class reports the product as received, it
 * shows the ingredients row, a paged photo gallery with a page indicator, and the description row,
 * each only when the product data allows it. A tap on the description row opens the about-product
 * screen, and a tap on ingredients blocks repeat taps and then calls goToIngredients. The
 * add-to-cart button and the pressed wishlist icon are tinted with the menu controller's brand
 * color.
 */
package com.ralvevex.app7282.fragment.shop.productdetails

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.NavigationController
import com.ralvevex.app7282.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app7282.adapter.PhotosAdapter
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7282.util.preventMultipleClick
import com.duolingo.open.rtlviewpager.RtlViewPager
import me.relex.circleindicator.CircleIndicator
import timber.log.Timber

class BlueberryProductDetailsFragment : BaseProductDetailsFragment() {
    /**
     * The unpressed wishlist icon is loaded once, on first access, and then reused; context!!
     * throws if it is first read while the fragment has no context.
     */
    override val wishIcon: Drawable? by lazy {
        ContextCompat.getDrawable(
            context!!,
            R.drawable.ic_wishlist_substance
        )
    }

    /**
     * Unlike the cached unpressed icon, the pressed icon is fetched and tinted with the brand
     * color on every read.
     */
    override val wishPressedIcon: Drawable?
        get() = ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_pressed)?.apply {
            colorizeDrawable(this, menuController.brandColor)
        }

    override val isPickerVisible = true

    override fun setCurrentItem(position: Int) {
        requireView().findViewById<RtlViewPager>(R.id.productsViewPager).setCurrentItem(position)
    }

    override fun setTitle(title: String) {
        requireView().findViewById<Toolbar>(R.id.toolbar).apply {
            setTitle(title)
        }
    }

    override fun onProductReceived() {
        // The base handling runs first so productModel and isOutOfStock are ready. The description
        // row is then shown only when descriptions is non-null and non-empty.
        super.onProductReceived()
        initIngredients()
        initProductPhotosViewPager()

        requireView().findViewById<LinearLayout>(R.id.productDetailsContainer).setVisible(
            productModel.descriptions?.isNotEmpty() == true
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(
            menuController = menuController,
            toolbar = requireView().findViewById(R.id.toolbar),
            status = requireView().findViewById(R.id.statusBar)
        )

        itemPickerView.apply {
            setTitle(R.string.CHOOSE_CHARACTERISTIC)
            setTitleVisibility(true)
        }

        colorizeDrawable(addToCartBtn.background, menuController.brandColor)

        requireView().findViewById<LinearLayout>(R.id.productDetailsContainer).setOnClickListener {
            val navigationController: NavigationController =
                menuController.navigationController
            // descriptions!! is read at click time; onProductReceived shows this row only for a
            // non-null, non-empty list.
            navigationController.goAboutProduct(productModel.descriptions!!)
        }

        colorizeDrawable(addToCartBtn.background, menuController.brandColor)

        requireView().findViewById<LinearLayout>(R.id.ingredientsContainer).setOnClickListener {
            onGoToIngredientsClicked()
        }
    }

    private fun initProductPhotosViewPager() {
        Timber.d("initProductPhotosViewPager")

        val files = productModel.files

        // With a null or empty file list, the flipper stays on its first child and no adapter is
        // created.
        if (files.isNullOrEmpty()) {
            return
        }

        // Moving the flipper to its next child reveals the photo pager.
        requireView().findViewById<ViewFlipper>(R.id.photoViewFlipper).showNext()

        files.let {
            val adapter = PhotosAdapter(
                requireView().findViewById(R.id.productsViewPager),
                files,
                this,
                menuController
            )

            requireView().findViewById<RtlViewPager>(R.id.productsViewPager).apply {
                // The pager is reset to the first page before the new adapter is attached.
                currentItem = 0
                setAdapter(adapter)
            }

            requireView().findViewById<CircleIndicator>(R.id.indicatorProduct).apply {
                // With a single photo there is nothing to page, so the indicator is hidden. For
                // example, 3 files show the indicator and 1 file hides it.
                setVisible(files.size > 1)
                // The indicator is bound after the adapter is set so it can read the page count
                // from the pager.
                setViewPager(requireView().findViewById(R.id.productsViewPager))
            }

            adapter.showPlayButtonAnimation()
            // Keeps the page indicator in sync with adapter changes
            adapter.registerDataSetObserver(
                requireView().findViewById<CircleIndicator>(R.id.indicatorProduct).dataSetObserver
            )
        }
    }

    override fun getMenuLayoutId() = R.menu.menu_blueberry_cart
    override fun getLayoutId() = R.layout.fragment_product_details_blueberry


    private fun onGoToIngredientsClicked() {
        Timber.d("onGoToIngredientsClicked")
        // Repeat taps on the row are blocked before navigation starts.
        requireView().findViewById<LinearLayout>(R.id.ingredientsContainer).preventMultipleClick()
        goToIngredients()
    }


    companion object {
        val TAG: String = BlueberryProductDetailsFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(productId: Int) = BlueberryProductDetailsFragment().apply {
            arguments = getArgumentsBundle(productId)
        }
    }


    private fun initIngredients() {
        // The ingredients row shows only when the product has at least one component and is not
        // out of stock.
        requireView().findViewById<LinearLayout>(R.id.ingredientsContainer).setVisible(
            productModel.components.isNotEmpty() && !isOutOfStock
        )
    }
}
