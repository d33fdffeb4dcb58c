/*
 * Builds the drawer row holder for the blueberry menu by inflating its drawer layout into the
 * given parent and giving the holder the brand colour taken from MenuController; the class keeps
 * no state.
 */
package com.ralvevex.app7282.model.template.blueberry

import android.view.ViewGroup

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app7282.recycler.holder.drawer.BlueberryDrawerViewHolder
import com.ralvevex.app7282.util.extension.android.inflate

class BlueberryMenuTemplate : AbstractMenuTemplate() {

    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): BlueberryDrawerViewHolder {
        return BlueberryDrawerViewHolder(parent.inflate(R.layout.item_blueberry_drawer), menuController.brandColor)
    }
}
