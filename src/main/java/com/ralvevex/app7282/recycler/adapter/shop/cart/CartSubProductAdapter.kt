/*
 * Lists a cart product's components in a RecyclerView using IngredientCartViewHolder rows, with
 * the layout chosen by the current shop template. Every holder receives the same
 * CartComponentRemovedEvent.Builder instance, so anything one row sets on it is seen by the other
 * rows and by the code that supplied it.
 */
package com.ralvevex.app7282.recycler.adapter.shop.cart

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app7282.model.shop.productdetails.component.Component
import com.ralvevex.app7282.recycler.holder.shop.ingredient.IngredientCartViewHolder
import com.ralvevex.app7282.util.extension.android.inflate

class CartSubProductAdapter(private val components: List<Component>,
                            private val menuController: MenuController,
                            private val cartSubProductRemovedBuilder: CartComponentRemovedEvent.Builder) : RecyclerView.Adapter<IngredientCartViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IngredientCartViewHolder {
        // The layout id is read from the template each time a holder is created rather than stored
        // in the adapter.
        return IngredientCartViewHolder(parent.inflate(menuController.shopTemplate.getIngredientCartItemLayoutId()),
                menuController, cartSubProductRemovedBuilder)
    }

    override fun onBindViewHolder(holder: IngredientCartViewHolder, position: Int) {
        holder.bind(components[position])
    }

    override fun getItemCount(): Int {
        return components.size
    }
}
