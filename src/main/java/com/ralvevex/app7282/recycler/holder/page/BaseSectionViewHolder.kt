/*
 * Shared base for page-section rows: it shows a section's title, description, nested list of
 * buttons and share toggle, and leaves the photo area to subclasses through initSectionPhotos. The
 * constructor wires the nested button adapter and the share click handler once per holder. bind
 * swaps in the current section each time, and a share click must come after bind because the
 * handler reads sectionItem.
 */
package com.ralvevex.app7282.recycler.holder.page

import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.addon.TabSectionsItem
import com.ralvevex.app7282.model.eventbus.AddSectionToShareListEvent
import com.ralvevex.app7282.recycler.adapter.page.SectionButtonsRecyclerAdapter
import com.ralvevex.app7282.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app7282.util.extension.android.setVisible

import org.greenrobot.eventbus.EventBus

abstract class BaseSectionViewHolder(itemView: View, protected val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {

    /**
     * Assigned only in bind. Reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var sectionItem: TabSectionsItem

    protected val sectionNameTv = itemView.findViewById<TextView>(R.id.section_name_tv)
    protected val sectionDescriptionTv = itemView.findViewById<TextView>(R.id.section_description_tv)
    protected val buttonsRv = itemView.findViewById<RecyclerView>(R.id.buttons_recycler_view)
    protected val shareBtn = itemView.findViewById<CheckedTextView>(R.id.section_send_by_email_tv)
    protected var sectionButtonsRecyclerAdapter: SectionButtonsRecyclerAdapter

    init {
        sectionButtonsRecyclerAdapter = SectionButtonsRecyclerAdapter(menuController)
        buttonsRv.apply {
            adapter = sectionButtonsRecyclerAdapter
            layoutManager = LinearLayoutManager(itemView.context)
            addItemDecoration(SpaceAfterItemsDecoration(
                    resources.getDimension(R.dimen.bottom_page_recycler_item_button_padding).toInt()))
        }

        menuController.mainTemplate.initAddonSendByEmailCheckBox(shareBtn, menuController)
        // Toggles the section in the share list and mirrors the new state on the button
        shareBtn.setOnClickListener {
            // The new state is computed before the post, so the event carries the state the button
            // is about to show. For example, an unchecked button posts true with the section id
            // and then becomes checked.
            val newCheckedState = !shareBtn.isChecked
            EventBus.getDefault().post(AddSectionToShareListEvent(newCheckedState,
                    sectionItem.id))
            shareBtn.isChecked = newCheckedState
        }
    }

    fun bind(item: TabSectionsItem, isShowSharing: Boolean) {
        itemView.apply {
            sectionItem = item

            sectionNameTv.text = item.title
            sectionDescriptionTv.text = item.description
            shareBtn.setVisible(isShowSharing)
        }

        initSectionPhotos(item)
        initSectionButtonsRecycler(item)
    }

    private fun initSectionButtonsRecycler(sectionsItem: TabSectionsItem) {
        sectionButtonsRecyclerAdapter.apply {
            // The link-or-button mode is set before the new buttons are handed to the adapter.
            isShowLinkAsButton = sectionsItem.displayButtonsAsLink
            addAll(sectionsItem.buttons)
        }
    }

    abstract fun initSectionPhotos(sectionItem: TabSectionsItem)

}
