/*
 * Shows product details in the substance style on top of BaseProductDetailsFragment, which
 * supplies the product model, picker, cart button and badge used here. This class provides the
 * layout and menu ids and the wishlist icons, then in onViewCreated styles the toolbar, button,
 * container and badge from the menu controller's brand gradient and color and attaches click
 * handlers. When the base class reports a loaded product through onProductReceived, the dimension
 * row and description container are shown or hidden. The photo area then shows a collage for more
 * than one attachment, a single downloaded image for exactly one, or a placeholder for none.
 */
package com.ralvevex.app7282.fragment.shop.productdetails

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.ralvevex.app7282.R
import com.ralvevex.app7282.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app7282.model.adapter.ToServerAttachmentConverter
import com.ralvevex.app7282.model.serverattachment.ServerAttachment
import com.ralvevex.app7282.model.settings.brandgradient.colors
import com.ralvevex.app7282.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app7282.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.initSubstanceToolbar
import com.ralvevex.app7282.util.stylefactory.substanceButtonBg
import com.ralvevex.app7282.view.collage.SubstanceCollageView
import com.ralvevex.app7282.view.substance.SubstanceToolbarLayout

class SubstanceProductDetailsFragment : BaseProductDetailsFragment() {

    companion object {

        /**
         * The product id travels in the arguments bundle built by getArgumentsBundle, so the
         * fragment gets it back when the system recreates it.
         */
        @JvmStatic
        fun newInstance(productId: Int): SubstanceProductDetailsFragment =
            SubstanceProductDetailsFragment().apply {
                arguments = getArgumentsBundle(productId)
            }
    }

    /**
     * Nothing in this class sets it, so it stays false.
     */
    override var isPickerVisible = false
        private set

    override fun getLayoutId(): Int =
        R.layout.fragment_product_details_substance

    override fun getMenuLayoutId(): Int =
        R.menu.menu_substance_cart

    /**
     * Both hooks do nothing in this layout; the toolbar title is instead nulled and the title
     * display disabled in onViewCreated.
     */
    override fun setTitle(title: String) {}

    override fun setCurrentItem(position: Int) {}

    /**
     * The drawables load on first access and use context!!, so that access must happen while the
     * fragment is attached or it throws NullPointerException.
     */
    override val wishIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_substance)
    }
    override val wishPressedIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_substance_pressed)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        initSubstanceToolbar(
            menuController,
            requireView().findViewById(R.id.substanceToolbar),
            requireView().findViewById<Toolbar>(R.id.toolbar)
        )

        itemPickerView.setTitleVisibility(false)
        addToCartBtn.background = substanceButtonBg(resources, menuController.brandGradient)

        // Only the first gradient color, index 0, is used for the stroke, so the brand gradient
        // needs at least one color.
        requireView().findViewById<FrameLayout>(R.id.productDetailsContainer).colorizeBackgroundStroke(menuController.brandGradient.colors()[0])
        requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar).setTitleDisable()
        requireView().findViewById<Toolbar>(R.id.toolbar).title = null

        discountBadgeTv.setBackgroundColor(menuController.brandColor)

        initClickListener()
    }

    private fun initClickListener() {
        requireView().findViewById<CardView>(R.id.productPhotoCv).setOnClickListener { onPhotoClicked() }
        requireView().findViewById<TextView>(R.id.optionsLabel).setOnClickListener { onPickerClicked() }
        requireView().findViewById<ImageView>(R.id.filterImageIv).setOnClickListener { onPickerClicked() }
        requireView().findViewById<FrameLayout>(R.id.productDetailsContainer).setOnClickListener {
            // descriptions!! throws on null, but onProductReceived shows this container only when
            // descriptions is non-empty.
            menuController.navigationController.goAboutProduct(productModel.descriptions!!)
        }
    }

    private fun onPhotoClicked() {
        // The gallery opens at index 0 and only when the product has files; with an empty list the
        // tap does nothing.
        productModel.files.takeIf { it.isNotEmpty() }?.let {
            menuController.navigationController.goFullScreenGallery(
                requireView().findViewById<ImageView>(R.id.productPhotoIv), it, 0
            )
        }
    }

    private fun onPickerClicked() {
        itemPickerView.showPicker(childFragmentManager)
    }

    override fun onProductReceived() {
        super.onProductReceived()
        initProductPhotos()
        // Once hidden here, the dimension row is not shown again by this class.
        if (!productModel.hasAnyDimension || productModel.isOutOfStock())
            requireView().findViewById<LinearLayout>(R.id.dimensionPickedContainer).setVisible(false)
        // Visible only when descriptions is non-empty and the base class's isOutOfStock is false.
        requireView().findViewById<FrameLayout>(R.id.productDetailsContainer).setVisible(!productModel.descriptions.isNullOrEmpty() && !isOutOfStock)
    }

    private fun initProductPhotos() {
        val attachments: List<ServerAttachment> = ToServerAttachmentConverter()
            .convert(productModel.files)
        // The collage is only used for more than one attachment
        val collageAttachments = attachments.takeIf { it.size > 1 }

        // With three attachments the collage gets all three; with one, the collage is hidden, the
        // photo card shown and the first fileName downloaded; with none, the placeholder is drawn
        // with FIT_CENTER.
        if (collageAttachments != null) {
            requireView().findViewById<SubstanceCollageView>(R.id.substanceCollageView).apply {
                // The fragment label is needed because inside apply an unqualified menuController
                // would be looked up on the collage view first.
                setMenuController(this@SubstanceProductDetailsFragment.menuController)
                setAttachments(collageAttachments)
            }
        } else {
            requireView().findViewById<SubstanceCollageView>(R.id.substanceCollageView).setVisible( false)
            requireView().findViewById<CardView>(R.id.productPhotoCv).setVisible(true)

            if (attachments.isNotEmpty()) {
                val imageDownloader = menuController.imageDownloader
                val imageName = attachments.first().fileName
                imageDownloader.downloadArtyGeekImage(
                    requireView().findViewById(R.id.productPhotoIv),
                    imageName, R.drawable.ic_substance_placeholder
                )
            } else {
                requireView().findViewById<ImageView>(R.id.productPhotoIv).apply {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    // Inside apply, context resolves to the ImageView's own context, not the
                    // fragment's.
                    setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_substance_placeholder))
                }
            }
        }
    }
}
