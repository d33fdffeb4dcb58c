/*
 * Provides the Substance drawer icons for each menu section and builds the view holder for drawer
 * rows. All icon values are fixed drawable ids.
 */
package com.ralvevex.app7282.model.template.substance

import android.view.ViewGroup

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app7282.recycler.holder.drawer.SubstanceDrawerViewHolder
import com.ralvevex.app7282.util.extension.android.inflate

class SubstanceMenuTemplate : AbstractMenuTemplate() {
    override val drawerBackToAdminIcon = R.drawable.ic_substance_drawer_back_to_admin
    override val drawerFeedIcon = R.drawable.ic_substance_drawer_feed
    override val drawerShopIcon = R.drawable.ic_substance_drawer_shop
    override val drawerGalleryIcon = R.drawable.ic_substance_drawer_gallery
    override val drawerChatIcon = R.drawable.ic_substance_drawer_chat
    override val drawerAboutIcon = R.drawable.ic_substance_drawer_about
    override val drawerBookingIcon = R.drawable.ic_substance_drawer_booking
    override val drawerAddonIcon = R.drawable.ic_substance_drawer_addons
    override val drawerEventIcon = R.drawable.ic_drawer_events_substance

    /**
     * Inflates the Substance drawer row from the parent. Only the brand colour from the
     * MenuController is passed to the holder, not the controller itself.
     */
    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceDrawerViewHolder {
        return SubstanceDrawerViewHolder(parent.inflate(R.layout.item_substance_drawer), menuController.brandColor)
    }
}
