/*
 * Backs a ViewPager with fragments and optional tab items added in pairs, so one index gives both
 * a page and its title. The state-saving base class can drop and restore fragment state as pages
 * leave view.
 */
package com.ralvevex.app7282.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.ralvevex.app7282.model.addon.TabsItem

class PagesViewPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    private val fragments = mutableListOf<Fragment>()
    /**
     * Kept parallel to fragments, since addFragment appends to both lists at the same index.
     */
    private val tabsItems = mutableListOf<TabsItem?>()

    fun addFragment(fragment: Fragment, tabsItem: TabsItem?) {
        fragments.add(fragment)
        tabsItems.add(tabsItem)
    }

    override fun getItem(position: Int) = fragments[position]

    /**
     * A null tab item gives a null title.
     */
    override fun getPageTitle(position: Int) = tabsItems[position]?.name

    override fun getCount() = fragments.size

    /**
     * Every page counts as gone on notifyDataSetChanged, so all pages are rebuilt.
     */
    override fun getItemPosition(`object` : Any) = PagerAdapter.POSITION_NONE
}
