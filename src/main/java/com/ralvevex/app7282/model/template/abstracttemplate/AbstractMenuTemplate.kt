/*
 * Describes the navigation drawer's look for one template: optional drawable ids for each drawer
 * entry, a view holder factory that each subclass must supply, and fixed defaults for the icon id
 * and the list decorations.
 */
package com.ralvevex.app7282.model.template.abstracttemplate

import android.content.Context
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.recycler.holder.drawer.BaseDrawerViewHolder

abstract class AbstractMenuTemplate() {

    /**
     * Every icon defaults to null, so a subclass overrides only the entries it draws.
     */
    @get:DrawableRes
    open val drawerFeedIcon: Int? = null
    @get:DrawableRes
    open val drawerTourIcon: Int? = null
    @get:DrawableRes
    open val drawerBookingIcon: Int? = null
    @get:DrawableRes
    open val drawerShopIcon: Int? = null
    @get:DrawableRes
    open val drawerEventIcon: Int? = null
    @get:DrawableRes
    open val drawerAddonIcon: Int? = null
    @get:DrawableRes
    open val drawerGalleryIcon: Int? = null
    @get:DrawableRes
    open val drawerChatIcon: Int? = null
    @get:DrawableRes
    open val drawerAboutIcon: Int? = null
    @get:DrawableRes
    open val drawerMyProfileIcon: Int? = null
    @get:DrawableRes
    open val drawerMySettingsIcon: Int? = null
    @get:DrawableRes
    open val drawerBackToAdminIcon: Int? = null


    /**
     * Returns 0 and is not open, so every subclass shares this value.
     */
    fun drawerIconId(): Int = 0

    abstract fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): BaseDrawerViewHolder

    /**
     * Also not open, so no subclass adds decorations here.
     */
    fun getItemDecorations(context: Context): List<RecyclerView.ItemDecoration> = emptyList()
}
