/*
 * Wish row inside a swipe layout, whose delete view posts a WishDeleteEvent for the bound wish.
 */
package com.ralvevex.app7282.recycler.holder.history.wish

import android.view.View
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app7282.model.history.WishModel
import org.greenrobot.eventbus.EventBus
import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMyWishListViewHolder(root: View, menuController: MenuController) :
        BaseMyWishListViewHolder(root, menuController) {

    private val deleteView: View = root.findViewById(R.id.delete_wish)
    private val ramblerSwipeLayout: SwipeLayout = root.findViewById(R.id.rambler_swipe_layout)

    init {
        deleteView.setOnClickListener {
            EventBus.getDefault().post(WishDeleteEvent(wishModel))
        }
    }

    override fun initContent(model: WishModel) {
        super.initContent(model)
        // Reset on every bind, after super has stored the new wish, so a recycled row does not
        // keep its previous item's swipe position.
        ramblerSwipeLayout.reset()
    }
}
