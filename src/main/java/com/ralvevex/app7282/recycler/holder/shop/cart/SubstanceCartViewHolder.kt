/*
 * Cart row for products with a picked dimension: under the base row it lists that dimension's
 * options through one adapter with a text layout and a color layout. Removal goes through a popup
 * menu anchored on the delete icon. The popup and the adapter are built once per holder in init
 * and reused across binds. onViewBind refreshes the options and the divider for the current
 * product.
 */
package com.ralvevex.app7282.recycler.holder.shop.cart

import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.recycler.adapter.shop.cart.CartOptionRecyclerAdapter
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view

class SubstanceCartViewHolder(
    root: View,
    menuController: MenuController,
    onUpdateListener: () -> Unit
) : BaseCartViewHolder(root, menuController, onUpdateListener) {

    private val deleteOptionBtn by view<ImageView>(R.id.delete_option_iv)
    private val optionsRv by view<RecyclerView>(R.id.options_recycler_view)
    private val divider by view<View>(R.id.divider)

    private val popupMenu: PopupMenu
    private val recyclerAdapter = CartOptionRecyclerAdapter(
        R.layout.item_text_option_substance,
        R.layout.item_color_option_substance
    )
    /**
     * Only the delete item acts; returning true for every item marks any click as handled.
     */
    private val onMenuItemClickListener = PopupMenu.OnMenuItemClickListener { item ->
        when (item.itemId) {
            R.id.delete_product_item -> {
                onRemoveFromCartClicked()
            }
        }
        return@OnMenuItemClickListener true
    }

    init {
        popupMenu = PopupMenu(root.context, deleteOptionBtn)
        with(popupMenu) {
            menuInflater.inflate(R.menu.menu_delete_product, menu)
            setOnMenuItemClickListener(onMenuItemClickListener)
        }
        optionsRv.layoutManager = LinearLayoutManager(optionsRv.context)
        optionsRv.adapter = recyclerAdapter
    }

    override fun onViewBind() {
        // Reassigned on each bind; it only opens the shared popup, whose handler reads product at
        // click time.
        deleteOptionBtn.setOnClickListener {
            popupMenu.show()
        }

        // Only products with a picked dimension add options to the list; others empty it.
        recyclerAdapter.addAll(product.pickedDimension?.options ?: emptyList())

        // The divider uses the same check that fillSubProductsList uses to show the component
        // list, so they appear together.
        divider.setVisible(product.pickedComponents.isNotEmpty())
    }
}
