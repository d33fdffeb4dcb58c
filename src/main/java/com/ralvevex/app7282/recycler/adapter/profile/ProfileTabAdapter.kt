/*
 * Drives a row of profile tabs. addCategory appends a tab and fills its counter from AppProfile.
 * Clicks move the single highlighted position and report it through onCategoryChangedListener, and
 * decreaseCounter lowers one tab's count. lastChosenPosition is the shared state: each bind
 * compares it with the row's position to decide the highlight.
 */
package com.ralvevex.app7282.recycler.adapter.profile

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app7282.model.account.AppProfile
import com.ralvevex.app7282.model.account.CategoryInformationModel
import com.ralvevex.app7282.recycler.holder.profile.ProfileTabViewHolder
import com.ralvevex.app7282.util.extension.android.inflate

class ProfileTabAdapter(private val menuController: MenuController,
                        private val appProfile: AppProfile,
                        private val onCategoryChangedListener: (Int) -> Unit) : RecyclerView.Adapter<ProfileTabViewHolder>() {

    private val modelList: MutableList<CategoryInformationModel> = mutableListOf()

    /**
     * Starts at NO_PICKED, which is 0, so the first tab shows as chosen before any click.
     */
    var lastChosenPosition = NO_PICKED
        set(value: Int) {
            // -1 means no position; keep the previous choice
            if (value != -1) {
                field = value
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileTabViewHolder {
        return ProfileTabViewHolder(parent.inflate(menuController.mainTemplate.tabLayoutId),
                menuController)
    }

    override fun onBindViewHolder(holder: ProfileTabViewHolder, position: Int) {
        // A new click callback is built on every bind, capturing this row's position.
        holder.bind(modelList[position], lastChosenPosition == position,
                onCategoryClickRegister(position))
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    fun addCategory(tabCategory: Int) {
        modelList.add(CategoryInformationModel(tabCategory))
        // The counter is set on the first model with this type. For example, adding TAB_PURCHASES
        // sets it to appProfile.amountOfPurchases.
        val model = modelList.first { it.categoryType == tabCategory }
        model.counter = when (tabCategory) {
            BaseMyProfileFragment.TAB_FEEDS -> appProfile.amountOfFeeds
            BaseMyProfileFragment.TAB_PURCHASES -> appProfile.amountOfPurchases
            BaseMyProfileFragment.TAB_APPOINTMENTS -> appProfile.amountOfBookings
            BaseMyProfileFragment.TAB_WISHES -> appProfile.amountOfWishes
            else -> throw IllegalArgumentException("$tabCategory is not supported")
        }
        notifyDataSetChanged()
    }

    fun decreaseCounter(categoryType: Int) {
        val categoryIndex = modelList.indexOfFirst { it.categoryType == categoryType }
        // A category type that is not in the list is ignored, because indexOfFirst returns -1.
        if (categoryIndex != -1) {
            modelList[categoryIndex].counter--
            notifyItemChanged(categoryIndex)
        }
    }

    private fun onCategoryClickRegister(position: Int): () -> Unit = {
        if (lastChosenPosition != position) {
            updateLastChosenPosition(position)
            onCategoryChangedListener(position)
        }
    }

    private fun updateLastChosenPosition(position: Int) {
        // Both rows are refreshed before the field changes. For example, moving from 0 to 2
        // redraws rows 2 and 0, then stores 2, so the highlight moves when the rows are rebound.
        notifyItemChanged(position)
        notifyItemChanged(lastChosenPosition)
        lastChosenPosition = position
    }

    companion object {
        private const val NO_PICKED = 0
    }
}
