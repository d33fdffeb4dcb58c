/*
 * Recycler row for one link button. bind styles the button through the main template, sets its
 * label and a click that opens the item's url, then returns the button.
 */
package com.ralvevex.app7282.recycler.holder.page

import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.addon.ButtonsItem
import com.ralvevex.app7282.util.openUrl

class ItemButtonLinkViewHolder(itemView: View, private val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {

    private val button = itemView.findViewById<Button>(R.id.section_link_btn)

    fun bind(buttonsItem: ButtonsItem): Button {
        button.apply {
            menuController.mainTemplate.initButton(this, menuController)

            text = buttonsItem.name
            setOnClickListener {
                context.openUrl(buttonsItem.url)
            }
            // Returning inside apply exits bind itself and hands the configured button to the
            // caller.
            return this
        }
    }
}
