/*
 * Binds one selectable component of a product bundle: its name, picture, price or free marker, and
 * a quantity picker. Each component keeps separate free and non-free selected counts. Picker steps
 * go through setSelectedQuantity, which picks the count to change from the product's free
 * allowance and the component's free status. An UpdateFreeCounterEvent is then posted on the
 * default EventBus. bind must run before any picker callback, since subProduct is lateinit.
 */
package com.ralvevex.app7282.recycler.holder.shop

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.eventbus.shop.UpdateFreeCounterEvent
import com.ralvevex.app7282.model.settings.Currency
import com.ralvevex.app7282.model.shop.productdetails.component.Component
import com.ralvevex.app7282.model.shop.productdetails.component.freeStatus
import com.ralvevex.app7282.model.shop.productdetails.component.isFree
import com.ralvevex.app7282.model.shop.productdetails.component.productPicture
import com.ralvevex.app7282.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.util.formatPrice
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.view.PositiveNumberPicker
import org.greenrobot.eventbus.EventBus

class SubProductViewHolder(root: View, private val product: ProductModel, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val subProductFreeColor: Int = ContextCompat.getColor(root.context, R.color.color_subproduct_free)
    private val subProductPriceColor: Int = ContextCompat.getColor(root.context, R.color.text_dark_blue_grey)

    private val photoView: ImageView = root.findViewById(R.id.subproduct_photo)
    private val titleView: TextView = root.findViewById(R.id.subproduct_title)
    private val priceView: TextView = root.findViewById(R.id.subproduct_price)
    private val quantityView: PositiveNumberPicker = root.findViewById(R.id.quantity_picker)
    private val freeLabel: View? = root.findViewById(R.id.freeLabel)
    /**
     * Captured once at construction and used by the free checks, while the selectedQuantity getter
     * and bind's price branch read menuController.currency afresh.
     */
    private var currency: Currency = menuController.currency
    private lateinit var subProduct: Component

    /**
     * Reports the count the picker edits: the free count only when the product grants free
     * components and this component is free in the current currency, otherwise the non-free count.
     */
    private val selectedQuantity: Int
        get() {
            if (product.numberOfFreeComponents > 0) {
                if (subProduct.isFree(menuController.currency.id)) return subProduct.selectedFreeCount
            }
            return subProduct.selectedNotFreeCount
        }

    fun bind(model: Component) {
        subProduct = model

        titleView.text = model.productName
        menuController.imageDownloader.downloadArtyGeekImage(photoView, model.productPicture())

        // This local shadows the field, which the free-status check below still uses.
        val currency = menuController.currency
        // Hidden prices or no currency hide only the price; the quantity picker is set up below
        // either way.
        if (menuController.appConfigStorage.appSettings.isPricesHidden || currency == null) {
            priceView.setVisible(false)
        } else {
            priceView.setVisible(true)

            val isFree = model.freeStatus(this.currency.id)
            // Layouts with a free label keep the real price and toggle the label; layouts without
            // one write the FREE text and a matching colour into the price view instead.
            if (freeLabel != null) {
                freeLabel.setVisible(isFree)
                priceView.text = formatPrice(currency, model)
            } else {
                val color = if (isFree) subProductFreeColor else subProductPriceColor
                val price = if (isFree) priceView.context.getString(R.string.FREE) else formatPrice(currency, model)
                priceView.setTextColor(color)
                priceView.text = price
            }
        }

        // With no component quantity the picker keeps whatever maximum it already had.
        model.componentQuantity?.let {
            quantityView.maxNumber = it
        }
        // it is the step reported by the picker; for example a count of 0 stepped by -1 gives -1,
        // clamped to 0, before the counts are updated and the event is posted.
        quantityView.onCounterChange = {
            var newQuantity = selectedQuantity + it
            if (newQuantity < 0) {
                newQuantity = 0
            }
            setSelectedQuantity(newQuantity, it)
            EventBus.getDefault().post(UpdateFreeCounterEvent())
        }
        quantityView.counter = model.totalQuantity()
    }

    /**
     * Only steps of exactly -1 and +1 change a count; any other difference leaves both counts
     * untouched. On -1 the free count drops only while the picker counter is below the free
     * allowance and the component is free; otherwise the non-free count drops.
     */
    private fun setSelectedQuantity(currentComponentQuantity: Int, difference: Int) {
        when (difference) {
            -1 -> {
                if (quantityView.counter < product.numberOfFreeComponents) {
                    if (subProduct.isFree(currency.id)) {
                        subProduct.selectedFreeCount--
                        return
                    }
                }
                subProduct.selectedNotFreeCount--
            }
            +1 -> {
                // The free count is set to the newly computed total rather than incremented.
                if (isUpdateFreeCounter()) {
                    subProduct.selectedFreeCount = currentComponentQuantity
                } else {
                    subProduct.selectedNotFreeCount++
                }
            }
        }
    }

    /**
     * True only when the product grants free components, this component's total is still below
     * that allowance, and it is free in the captured currency; for example allowance 3 with total
     * 2 gives true, total 3 gives false.
     */
    private fun isUpdateFreeCounter(): Boolean {
        val freeNumber = product.numberOfFreeComponents
        if (freeNumber > 0 && subProduct.totalQuantity() < freeNumber && subProduct.isFree(currency.id)) return true
        return false
    }
}
