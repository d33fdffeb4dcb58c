/*
 * Shows TabSectionsItem sections and picks the layout from how many there are: a lone section gets
 * the main template's single-page holder, and more than one get multi-section holders. Because
 * updateItems redraws everything after replacing or appending, the layout choice is recomputed for
 * all rows.
 */
package com.ralvevex.app7282.recycler.adapter.page

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.addon.TabSectionsItem
import com.ralvevex.app7282.recycler.holder.page.BaseSectionViewHolder
import com.ralvevex.app7282.recycler.holder.page.ItemMultiSectionViewHolder
import com.ralvevex.app7282.util.extension.android.inflate

class SectionRecyclerAdapter(private val menuController: MenuController, private val isShowSharing: Boolean) : RecyclerView.Adapter<BaseSectionViewHolder>() {

    companion object {
        private const val MULTI_SECTION_VIEW_TYPE = 1
        private const val SINGLE_SECTION_VIEW_TYPE = 0
    }

    private val sectionList: MutableList<TabSectionsItem> = mutableListOf()

    /**
     * With pagination false the list is replaced; with true the new sections are appended, so one
     * section followed by a page of three gives four rows.
     */
    fun updateItems(sections: List<TabSectionsItem>, pagination: Boolean) {
        if(!pagination) {
            sectionList.clear()
        }

        sectionList.addAll(sections)

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSectionViewHolder {
        return when (viewType) {
            MULTI_SECTION_VIEW_TYPE -> ItemMultiSectionViewHolder(parent.inflate(menuController.mainTemplate.itemMultiSelectionLayoutId), menuController)
            SINGLE_SECTION_VIEW_TYPE -> menuController.mainTemplate.getItemSinglePageViewHolder(menuController, parent)
            else -> throw IllegalArgumentException("No item view type found")
        }
    }

    override fun getItemCount(): Int {
        return sectionList.size
    }

    override fun onBindViewHolder(holder: BaseSectionViewHolder, position: Int) {
        holder.bind(sectionList[position], isShowSharing)
    }

    /**
     * Depends on the total count, not on the position: with 0 or 1 items the row is single, and
     * with 2 or more every row is multi-section.
     */
    override fun getItemViewType(position: Int): Int {
        return when (itemCount <= 1) {
            true -> SINGLE_SECTION_VIEW_TYPE
            false -> MULTI_SECTION_VIEW_TYPE
        }
    }


}
