/*
 * Shows a list of ButtonsItem links, drawn either as buttons from item_section_button_link or as
 * text links from a layout chosen by the MenuController's main template. The single
 * isShowLinkAsButton flag sets the view type for every row at once, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder casts to that same holder type before binding.
 */
package com.ralvevex.app7282.recycler.adapter.page

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.addon.ButtonsItem
import com.ralvevex.app7282.recycler.holder.page.ItemButtonLinkViewHolder
import com.ralvevex.app7282.recycler.holder.page.ItemTextLinkViewHolder
import com.ralvevex.app7282.util.extension.android.inflate

class SectionButtonsRecyclerAdapter(private val menuController: MenuController) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val BUTTON_LINK_VIEW_TYPE = 0
        private const val TEXT_LINK_VIEW_TYPE = 1
    }

    /**
     * Read on each getItemViewType call. Setting it does not notify the adapter, so rows already
     * drawn keep their style until a refresh such as addAll.
     */
    internal var isShowLinkAsButton: Boolean = false
    private val buttonsList: MutableList<ButtonsItem> = mutableListOf()

    fun addAll(buttons: List<ButtonsItem>) {
        buttonsList.clear()
        buttonsList.addAll(buttons)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            BUTTON_LINK_VIEW_TYPE -> ItemButtonLinkViewHolder(parent.inflate(R.layout.item_section_button_link), menuController)
            TEXT_LINK_VIEW_TYPE -> ItemTextLinkViewHolder(parent.inflate(menuController.mainTemplate.itemTextLinkLayoutId), menuController)
            else -> throw IllegalArgumentException()
        }
    }

    override fun getItemCount(): Int {
        return buttonsList.size
    }

    /**
     * Each cast holds only while getItemViewType returns the same type here as when the holder was
     * created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            BUTTON_LINK_VIEW_TYPE -> (holder as ItemButtonLinkViewHolder).bind(buttonsList[position])
            TEXT_LINK_VIEW_TYPE -> (holder as ItemTextLinkViewHolder).bind(buttonsList[position])
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (isShowLinkAsButton) TEXT_LINK_VIEW_TYPE else BUTTON_LINK_VIEW_TYPE
    }
}
