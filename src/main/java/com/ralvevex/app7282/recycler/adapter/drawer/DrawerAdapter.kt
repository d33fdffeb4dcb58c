/*
 * Shows a fixed list of drawer items. Row creation is handed to the controller's menu template,
 * and each row binds its item by position.
 */
package com.ralvevex.app7282.recycler.adapter.drawer

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.DrawerItem
import com.ralvevex.app7282.model.settings.NavigationItem
import com.ralvevex.app7282.recycler.holder.drawer.BaseDrawerViewHolder

class DrawerAdapter(private val drawerItems: List<DrawerItem>,
                    private val menuController: MenuController) : RecyclerView.Adapter<BaseDrawerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDrawerViewHolder {
        // viewType is ignored, so every row comes from the same template factory.
        return menuController.menuTemplate.drawerViewHolder(menuController, parent)
    }

    override fun onBindViewHolder(holder: BaseDrawerViewHolder, position: Int) {
        holder.bind(drawerItems[position])
    }

    override fun getItemCount() = drawerItems.size

    /**
     * Finds the first item of the given type, sets its counter in place and refreshes only that
     * row. first throws NoSuchElementException when no item has the type.
     */
    fun updateItemCounter(itemType: NavigationItem.MenuType, counter: Int) {
        val drawerItem = drawerItems.first { it.type == itemType }
        val adapterPosition = drawerItems.indexOf(drawerItem)
        drawerItem.counter = counter
        notifyItemChanged(adapterPosition)
    }
}
