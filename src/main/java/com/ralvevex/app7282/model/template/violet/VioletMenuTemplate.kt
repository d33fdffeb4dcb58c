/*
 * Supplies the violet drawer: a factory for drawer row holders and one violet icon resource for
 * each drawer entry. The icons are getters that return fixed drawable ids, and the holder factory
 * inflates a new row on each call.
 */
package com.ralvevex.app7282.model.template.violet

import android.view.ViewGroup

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app7282.recycler.holder.drawer.SubstanceDrawerViewHolder
import com.ralvevex.app7282.util.extension.android.inflate

class VioletMenuTemplate : AbstractMenuTemplate() {

    /**
     * Only the brand colour is taken from menuController, and the holder receives that value
     * rather than the controller. The shared SubstanceDrawerViewHolder class is reused here with a
     * violet layout.
     */
    override fun drawerViewHolder(menuController: MenuController,
                                  parent: ViewGroup): SubstanceDrawerViewHolder {
        val view = parent.inflate(R.layout.item_violet_drawer)
        return SubstanceDrawerViewHolder(view, menuController.brandColor)
    }

    override val drawerBackToAdminIcon get() = R.drawable.ic_drawer_back_to_admin_violet

    override val drawerFeedIcon get() = R.drawable.ic_drawer_feed_violet

    override val drawerShopIcon get() = R.drawable.ic_drawer_shop_violet

    override val drawerGalleryIcon get() = R.drawable.ic_drawer_gallery_violet

    override val drawerChatIcon get() = R.drawable.ic_drawer_chat_violet

    override val drawerMyProfileIcon get() = R.drawable.ic_drawer_profile_violet

    override val drawerAboutIcon get() = R.drawable.ic_drawer_about_violet

    override val drawerMySettingsIcon get() = R.drawable.ic_drawer_settings_violet

    override val drawerBookingIcon get() = R.drawable.ic_drawer_booking_violet

    override val drawerAddonIcon get() = R.drawable.ic_drawer_pages_violet

    override val drawerEventIcon get() = R.drawable.ic_drawer_event_violet
}
