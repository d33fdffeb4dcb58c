/*
 * Wish row with a three-dots button that opens a popup from R.menu.menu_item_my_wish_substance.
 * Choosing the delete item posts a WishDeleteEvent for the wish bound at that moment. The menu
 * button is made visible on every bind.
 */
package com.ralvevex.app7282.recycler.holder.history.wish

import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app7282.model.history.WishModel
import com.ralvevex.app7282.util.showPopup
import com.ralvevex.app7282.util.extension.android.setVisible
import org.greenrobot.eventbus.EventBus

class SubstanceMyWishListViewHolder(root: View, menuController: MenuController) :
        BaseMyWishListViewHolder(root, menuController) {

    private val threeDotsMenuView: ImageView = root.findViewById(R.id.menu_button)

    init {
        threeDotsMenuView.setOnClickListener {
            showPopup(R.menu.menu_item_my_wish_substance, it,
                    PopupMenu.OnMenuItemClickListener { menuItem ->
                        when (menuItem.itemId) {
                            R.id.menu_item_delete -> {
                                // Reads wishModel when the item is chosen, so the event carries
                                // the wish bound at that moment.
                                EventBus.getDefault().post(WishDeleteEvent(wishModel))
                            }
                        }
                        // The listener returns false for every item, matched or not.
                        false
                    },
                    menuItemsVisibility())
        }
    }

    override fun initContent(model: WishModel) {
        super.initContent(model)
        // Set visible on each bind, so a recycled holder always shows the button.
        threeDotsMenuView.setVisible(true)
    }

    /**
     * Only the delete item is listed, with true and a null third value. showPopup receives this
     * list each time the menu opens.
     */
    private fun menuItemsVisibility() = listOf(
            Triple(R.id.menu_item_delete, true, null)
    )
}
