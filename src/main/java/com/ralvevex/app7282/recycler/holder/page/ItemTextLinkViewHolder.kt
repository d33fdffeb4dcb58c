/*
 * Binds a button item to one link-styled TextView: it tints the leading compound drawable and the
 * text with the menu config's parsed color, shows the item name, and opens the item URL on tap.
 * The same TextView is returned to the caller.
 */
package com.ralvevex.app7282.recycler.holder.page

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.addon.ButtonsItem
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import com.ralvevex.app7282.util.openUrl

class ItemTextLinkViewHolder(itemView: View,
                             private val menuController: MenuController): RecyclerView.ViewHolder(itemView) {

    private val textLink: TextView = itemView.findViewById(R.id.section_link_tv)

    fun bind(buttonsItem: ButtonsItem): TextView {
        val parsedColor = menuController.menuConfigStorage.menuConfig.parsedColor()

        // Index 0 of compoundDrawablesRelative is the start-side drawable, in the order start,
        // top, end, bottom.
        val drawable = textLink.compoundDrawablesRelative[0]
        colorizeDrawable(drawable, parsedColor)
        textLink.setTextColor(parsedColor)

        textLink.text = buttonsItem.name
        textLink.setOnClickListener {
            openUrl(it.context, buttonsItem.url)
        }
        return textLink
    }
}
