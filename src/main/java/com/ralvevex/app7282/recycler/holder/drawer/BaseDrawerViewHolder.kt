/*
 * Binds one drawer row: it shows the item's title, makes a row click run the item's own listener,
 * and passes the badge to the shared helper. Each subclass supplies the colors through the two
 * abstract getters.
 */
package com.ralvevex.app7282.recycler.holder.drawer

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.DrawerItem
import com.ralvevex.app7282.view.NotificationBadgeView

abstract class BaseDrawerViewHolder(
    itemView: View,
    protected val brandColor: Int
) : RecyclerView.ViewHolder(itemView) {

    private val drawerItemView: TextView = itemView.findViewById(R.id.item_text)
    private val notificationBadgeView: NotificationBadgeView = itemView.findViewById(R.id.notification_badge_view)

    @CallSuper
    open fun bind(drawerItem: DrawerItem) {
        // The subclass background color is passed in the helper's brand-color slot, so the badge
        // is filled with the row's background tone.
        showNotificationBadgeIfNeed(drawerItem, getBackgroundColor(), getTextColor(), notificationBadgeView)

        drawerItemView.apply {
            text = drawerItem.title
        }
        // The listener is replaced on every bind, so a recycled holder runs the current item's
        // action.
        itemView.setOnClickListener { drawerItem.onClickedListener.run() }
    }

    abstract fun getBackgroundColor(): Int

    abstract fun getTextColor(): Int

}
