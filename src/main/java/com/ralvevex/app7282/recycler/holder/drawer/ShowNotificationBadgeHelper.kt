/*
 * Shows and colors the count badge on a drawer row.
 */
package com.ralvevex.app7282.recycler.holder.drawer

import com.ralvevex.app7282.model.DrawerItem
import com.ralvevex.app7282.model.settings.NavigationItem
import com.ralvevex.app7282.util.extension.android.isVisible
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.view.NotificationBadgeView

fun showNotificationBadgeIfNeed(
    item: DrawerItem, brandColor: Int, textColor: Int, notificationBadgeView: NotificationBadgeView
) {
    val counter = item.counter
    // The badge shows only for CHAT items with a positive counter. A CHAT item with counter 3
    // shows 3, while counter 0 or any other type hides the badge.
    notificationBadgeView.setVisible(item.type == NavigationItem.MenuType.CHAT && counter > 0)

    // The count and colors are set only when the badge ends up visible, so a hidden badge skips
    // these calls.
    if (notificationBadgeView.isVisible()) {
        notificationBadgeView.apply {
            setNotificationCount(counter)
            setBadgeColor(brandColor)
            setTextColor(textColor)
        }
    }
}
