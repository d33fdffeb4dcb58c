/*
 * Displays one component in a cart list: its photo, its name, and a price line. The price line is
 * hidden when prices are turned off in app settings or no currency is available. `bind` stores the
 * component it shows. When a removal event builder is passed in, a tap on the remove button fills
 * that builder with the stored component and posts the built event on the default EventBus.
 * Without a builder, the remove button gets no listener at all.
 */
package com.ralvevex.app7282.recycler.holder.shop.ingredient

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app7282.model.shop.productdetails.component.Component
import com.ralvevex.app7282.model.shop.productdetails.component.productPicture
import com.ralvevex.app7282.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app7282.util.formatPrice
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.extension.android.setVisible

import org.greenrobot.eventbus.EventBus

class IngredientCartViewHolder(root: View,
                               private val menuController: MenuController,
                               cartSubProductRemovedBuilder: CartComponentRemovedEvent.Builder?) :
        RecyclerView.ViewHolder(root) {

    /**
     * Assigned in bind and read by the remove click listener, so bind must run before the button
     * can be tapped.
     */
    private lateinit var component: Component
    
    private val photoView by view<ImageView>(R.id.subproduct_photo)
    private val titleView by view<TextView>(R.id.subproduct_title)
    private val priceView by view<TextView>(R.id.subproduct_price)

    init {
        if (cartSubProductRemovedBuilder != null) {
            root.findViewById<View>(R.id.remove_from_cart_button).setOnClickListener({
                val bus = EventBus.getDefault()
                // One builder instance serves every tap; the current component is set on it just
                // before each build.
                cartSubProductRemovedBuilder.setSubProduct(component)
                bus.post(cartSubProductRemovedBuilder.build())
            })
        }
    }

    fun bind(model: Component) {
        component = model
        titleView.text = model.productName
        menuController.imageDownloader.downloadArtyGeekImage(
                photoView, model.productPicture(), R.drawable.product_default)
        val currency = menuController.currency
        val isPricesHidden = menuController.appConfigStorage.appSettings.isPricesHidden
        // Either condition alone hides the price view, and the else branch makes it visible again
        // for recycled holders.
        if (isPricesHidden || currency == null) {
            priceView.setVisible(false)
        } else {
            priceView.setVisible(true)
            // The string resource takes two arguments: the price formatted with the currency, then
            // the component's total quantity.
            priceView.text = priceView.context.getString(R.string.SUB_PRODUCT_PRICE,
                    formatPrice(currency, model), model.totalQuantity())
        }
    }
}
