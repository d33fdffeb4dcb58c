/*
 * Shows a product's details with its photos as a swipeable card stack, keeping a page indicator in
 * step with the top card. onViewCreated wires the stack's adapter and card listener before the
 * base fragment's setup runs. onProductReceived then fills the adapter, texts, options card and
 * indicator from productModel. The card listener passes drag, swipe, reverse and return events on
 * to the indicator, and restarts the stack once every card has been swiped.
 */
package com.ralvevex.app7282.fragment.shop.productdetails

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.ralvevex.app7282.R
import com.ralvevex.app7282.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app7282.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app7282.model.shop.productdetails.product.listFormattedDescription
import com.ralvevex.app7282.recycler.adapter.shop.VioletProductPhotoAdapter
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7282.util.extension.isEmptyOrNullCollection
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.view.DrawablePagerNavigator
import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.SwipeDirection
import kotlinx.android.synthetic.main.fragment_product_details_violet.*

class VioletProductDetailsFragment: BaseProductDetailsFragment() {

    override val isPickerVisible: Boolean = false

    // Left empty, so calls from the base fragment never move the card stack; only card events
    // change the shown photo.
    override fun setCurrentItem(position: Int) { }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // Runs before super.onViewCreated so the lateinit adapter exists before any base setup
        // runs; reading it uninitialised would throw UninitializedPropertyAccessException.
        setupCardStackView()
        super.onViewCreated(root, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        addToCartBtn.background.colorizeDrawable(menuController.brandColor)
    }

    private fun setupCardStackView() {
        adapter = VioletProductPhotoAdapter(context!!, menuController)
        stackView.setAdapter(adapter)
        stackView.setCardEventListener(cardEventListener)
    }

    // Assigning the same adapter again rebuilds the stack from its first card.
    fun resetStackView() {
        stackView.setAdapter(adapter)
    }

    // The passed title is ignored; the toolbar always shows the product's category name.
    override fun setTitle(title: String) {
        toolbar.setTitle(productModel.categoryName)
    }

    override fun onProductReceived() {
        super.onProductReceived()
        addProductPhotos()
        setupProductDetailsText()
        categoryNameTv.text = getString(R.string.CATEGORY_LABEL, productModel.categoryName)
        initAdditionalProductCount()
        initOptionsPickerCard()
        // The drawable is mutated before tinting so the grey tint does not leak into other users
        // of the same drawable resource.
        val indicatorThumb = ContextCompat.getDrawable(context!!, R.drawable.page_indicator_thumb)!!.also { drawable ->
            drawable.mutate()
            DrawableCompat.wrap(drawable).also {
                DrawableCompat.setTint(it, ContextCompat.getColor(context!!, R.color.battleship_grey_text))
            }
        }
        // Built after addProductPhotos, so the item count reflects the loaded photos and the start
        // position is the current top card.
        val newIndicatorNavigator = DrawablePagerNavigator(indicator.context, indicatorThumb).apply {
            setItemsCount(adapter.count)
            setPosition(stackView.topIndex)
        }
        indicator.navigator = newIndicatorNavigator
        // The thumb can only be placed once the indicator has a laid-out size, so syncing waits
        // for the next global layout.
        indicator.viewTreeObserver.addOnGlobalLayoutListener(updateThumbPositionListener)
    }

    private fun initOptionsPickerCard() {
        // Shown only when the product has a dimension to choose and is not out of stock.
        chooseOptionsCardView.setVisible(productModel.hasAnyDimension && !productModel.isOutOfStock())
        chooseOptionsCardView.setOnClickListener { itemPickerView.showPicker(childFragmentManager) }
    }

    private fun initAdditionalProductCount() {
        val additionalProductsCount = productModel.additionalProducts
        val setItems = productModel.productsForSet
        if (!additionalProductsCount.isEmptyOrNullCollection() || !setItems.isEmptyOrNullCollection()) {
            // Set items take precedence over additional products when present
            val count = if (setItems.isEmptyOrNullCollection()) additionalProductsCount.size else setItems.size
            // With 3 set items and 5 additional products the label shows 3. When both lists are
            // empty or null, the label keeps its layout text.
            recomendedProductsCountTv.text = getString(R.string.PROPOSAL_COUNT, count, resources.getQuantityText(R.plurals.ITEM_ARROW, count))
        }
    }

    private fun setupProductDetailsText() {
        if (productModel.descriptions.isNullOrEmpty()) {
            descriptionExpandableTv.setVisible(false)
            descriptionLabel.setVisible(false)
        } else {
            descriptionExpandableTv.setText(productModel.listFormattedDescription)
        }
    }

    private fun addProductPhotos() {
        val files = productModel.files
        adapter.addAll(files)
        // A single photo disables swiping and hides the indicator; no photos shows the placeholder
        // instead.
        stackView.setSwipeEnabled(files.size > 1)
        indicator.setVisible(files.size > 1)
        productPhotoPlaceholder.setVisible(files.size == 0)
    }

    override fun getLayoutId() = R.layout.fragment_product_details_violet

    override fun getMenuLayoutId() = R.menu.menu_blueberry_cart

    override val wishIcon: Drawable? by lazy { ContextCompat.getDrawable(context!!, R.drawable.ic_violet_product_like_not_pressed) }
    override val wishPressedIcon: Drawable? by lazy { ContextCompat.getDrawable(context!!, R.drawable.ic_violet_product_like_pressed) }

    private lateinit var adapter: VioletProductPhotoAdapter

    private val updateThumbPositionListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removed first so the sync runs only on the first layout pass, not on every later
            // one.
            indicator.viewTreeObserver.removeOnGlobalLayoutListener(this)
            (indicator.navigator as DrawablePagerNavigator).syncUi()
        }
    }

    private val cardEventListener = object : CardStackView.CardEventListener {
        override fun onCardDragging(percentX: Float, percentY: Float) {
            // The larger drag fraction on either axis becomes the page offset, e.g. percentX -0.4
            // and percentY 0.1 give 0.4.
            val position = Math.max(Math.abs(percentX), Math.abs(percentY))
            indicator.onPageScrolled(stackView.topIndex, position, -1)
        }

        override fun onCardSwiped(direction: SwipeDirection?) {
            val currentPosition: Int = stackView.topIndex
            val lastItemIndex: Int = adapter.count - 1
            indicator.onPageSelected(currentPosition)
            // topIndex moves past the last index only after every card is swiped, e.g. 3 photos
            // give topIndex 3 > 2, which restarts the stack.
            if (currentPosition > lastItemIndex) {
                resetStackView()
            }
        }

        override fun onCardReversed() {
            indicator.onPageSelected(stackView.topIndex)
        }

        override fun onCardMovedToOrigin() {
            indicator.onPageSelected(stackView.topIndex)
        }

        override fun onCardClicked(index: Int) {
            val view = adapter.getView(index)
            // If getView returns null, the gallery gets a null view and still opens at index.
            menuController.navigationController.goFullScreenGallery(view?.findViewById<ImageView>(R.id.violetProductPhotoIv), productModel.files, index)
        }
    }

    companion object {
        val TAG: String = VioletProductDetailsFragment::class.java.simpleName

        fun newInstance(productId: Int): VioletProductDetailsFragment {
            val fragment = VioletProductDetailsFragment()
            // The product id travels in the arguments bundle, so it survives fragment recreation.
            fragment.arguments = fragment.getArgumentsBundle(productId)
            return fragment
        }
    }
}
