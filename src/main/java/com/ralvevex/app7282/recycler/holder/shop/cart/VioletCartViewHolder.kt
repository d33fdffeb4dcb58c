/*
 * Binds one cart entry into a row: a delete icon that forwards to the base holder's removal
 * handler, a nested vertical list of the picked dimension's options, and a pluralized count of
 * picked components. The options adapter is built once per holder with violet text and color
 * option layouts, and reused on every rebind.
 */
package com.ralvevex.app7282.recycler.holder.shop.cart

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.recycler.adapter.shop.cart.CartOptionRecyclerAdapter
import com.ralvevex.app7282.util.extension.android.setVisible

class VioletCartViewHolder(
    root: View,
    menuController: MenuController,
    onUpdateListener: () -> Unit
) : BaseCartViewHolder(root, menuController, onUpdateListener) {

    private val deleteOptionIv: ImageView = root.findViewById(R.id.delete_option_iv)
    private val optionsRv: RecyclerView = root.findViewById(R.id.options_recycler_view)
    private val itemsCountTv: TextView = root.findViewById(R.id.ingredients_count)

    private val recyclerAdapter: CartOptionRecyclerAdapter =
        CartOptionRecyclerAdapter(R.layout.item_text_option_violet, R.layout.item_color_option_violet)

    init {
        // The nested list is given its layout manager and adapter once here, so each later bind
        // only replaces the adapter's data.
        optionsRv.layoutManager = LinearLayoutManager(optionsRv.context)
        optionsRv.adapter = recyclerAdapter
    }

    override fun onViewBind() {
        deleteOptionIv.setOnClickListener { onRemoveFromCartClicked() }
        // With no picked dimension, the options list is emptied.
        recyclerAdapter.addAll(product.pickedDimension?.options ?: emptyList())
        // The count view is shown only when at least one component is picked; with none it is
        // hidden and its text is left unchanged.
        val ingredientsCountVisible = product.pickedComponents.isNotEmpty()
        itemsCountTv.setVisible(ingredientsCountVisible)
        if (ingredientsCountVisible) {
            val size = product.pickedComponents.size
            // The size is passed twice, once to choose the plural form and once as the format
            // argument, so in English 1 picks the singular form and 3 the plural filled with 3.
            itemsCountTv.text = root.context.resources.getQuantityString(R.plurals.QUANTITY_ITEM, size, size)
        }
    }
}
