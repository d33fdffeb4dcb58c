/*
 * Keeps fragments in the order they were added and hands them to a view pager by position. Calling
 * clear empties the list, and because saveState returns null the adapter keeps no pager state of
 * its own.
 */
package com.ralvevex.app7282.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class DefaultViewPagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {

    private val fragmentList = ArrayList<Fragment>()

    override fun getItem(position: Int): Fragment = fragmentList[position]

    override fun getCount(): Int = fragmentList.size

    override fun saveState(): Nothing? = null

    fun addFragment(fragment: Fragment): Boolean = fragmentList.add(fragment)

    fun clear() = fragmentList.clear()
}
