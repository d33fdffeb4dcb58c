package com.ralvevex.app7282.model.template.violet

import android.view.ViewGroup

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app7282.recycler.holder.drawer.SubstanceDrawerViewHolder
import com.ralvevex.app7282.util.extension.android.inflate

class VioletMenuTemplate : AbstractMenuTemplate() {

    /**
     * The holder is the shared SubstanceDrawerViewHolder; only its layout is Violet. It takes just
     * the brand colour from the controller, not the controller itself.
     */
    override fun drawerViewHolder(menuController: MenuController,
                                  parent: ViewGroup): SubstanceDrawerViewHolder {
        val view = parent.inflate(R.layout.item_violet_drawer)
        return SubstanceDrawerViewHolder(view, menuController.brandColor)
    }

    override fun getDrawerBackToAdminIcon() = R.drawable.ic_drawer_back_to_admin_violet

    override fun getDrawerFeedIcon() = R.drawable.ic_drawer_feed_violet

    override fun getDrawerShopIcon() = R.drawable.ic_drawer_shop_violet

    override fun getDrawerGalleryIcon() = R.drawable.ic_drawer_gallery_violet

    override fun getDrawerChatIcon() = R.drawable.ic_drawer_chat_violet

    override fun getDrawerMyProfileIcon() = R.drawable.ic_drawer_profile_violet

    override fun getDrawerAboutIcon() = R.drawable.ic_drawer_about_violet

    override fun getDrawerMySettingsIcon() = R.drawable.ic_drawer_settings_violet

    override fun getDrawerBookingIcon() = R.drawable.ic_drawer_booking_violet

    /**
     * The addon entry uses the pages icon.
     */
    override fun getDrawerAddonIcon() = R.drawable.ic_drawer_pages_violet

    override fun getDrawerEventIcon() = R.drawable.ic_drawer_event_violet
}
