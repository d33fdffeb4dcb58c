/*
 * Holder for one profile category tab. bind styles a BaseProfileTabView with the menu controller's
 * brand colour, gradient and template icon, and takes the title from a string array indexed by
 * category type. It also stores the callback that the click listener set in init invokes.
 */
package com.ralvevex.app7282.recycler.holder.profile

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.account.CategoryInformationModel
import com.ralvevex.app7282.view.profiletab.BaseProfileTabView

class ProfileTabViewHolder(root: View,
                           private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val baseProfileTabView = root.findViewById<BaseProfileTabView>(R.id.tab_item)

    private val defaultTitles: Array<String> = root.resources.getStringArray(R.array.profile_category_titles)

    /**
     * This must be assigned by bind before any click arrives, because reading an unset lateinit
     * property throws.
     */
    private lateinit var onCategoryClickedListener: () -> Unit

    init {
        baseProfileTabView.setOnClickListener { onCategoryClickedListener.invoke() }
    }

    fun bind(item: CategoryInformationModel, isNewCategoryChosen: Boolean, listener: () -> Unit) {
        val categoryType = item.categoryType

        // It is replaced on every bind, so a recycled row calls the listener of its current item.
        onCategoryClickedListener = listener

        with(baseProfileTabView) {
            brandColor = menuController.brandColor
            setIcon(menuController.mainTemplate.getTabIcon(categoryType))
            // categoryType is used as an array index here, so it must be between 0 and the array
            // size minus one.
            setTitle(defaultTitles[categoryType])
            setCounter(item.counter.toString())
            setCardGradientBackground(menuController.brandGradient)

            if (isNewCategoryChosen) setSelected()
            else setDefault()
        }
    }
}
