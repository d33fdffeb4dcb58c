/*
 * Cart row with a swipe layout and a remove button that takes the product out of the cart; each
 * bind resets the swipe, so a recycled row does not keep a previous item's swiped state.
 */
package com.ralvevex.app7282.recycler.holder.shop.cart

import android.view.View

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryCartViewHolder(root: View,
                              menuController: MenuController,
                              onUpdateListener: () -> Unit)
    : BaseCartViewHolder(root, menuController, onUpdateListener) {

    init {
        root.findViewById<View>(R.id.removeFromCartButton)
            .setOnClickListener { onRemoveFromCartClicked() }
    }

    override fun onViewBind() {
        itemView.findViewById<SwipeLayout>(R.id.cartProductSwipeLayout).reset()
    }
}
