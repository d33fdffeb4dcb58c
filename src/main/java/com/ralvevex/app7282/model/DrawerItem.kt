package com.ralvevex.app7282.model

import androidx.annotation.DrawableRes
import com.ralvevex.app7282.model.settings.NavigationItem

/**
 * One row of the navigation drawer. The back-to-admin row has no type and -1 ids; counter is the
 * unread count its badge shows and is updated in place.
 */
data class DrawerItem(
        @DrawableRes val iconId: Int?,
        val title: String,
        val type: NavigationItem.MenuType?,
        val itemId: Int,
        var counter: Int,
        val onClickedListener: Runnable
)
