/*
 * Adds a PageIndicatorView to the single-item layout and shows it only while the pager is visible.
 * The indicator is driven by hand: setupViewPager sets its count to the number of files and
 * registers a listener that copies each selected page position into the indicator's selection.
 */
package com.ralvevex.app7282.recycler.holder.page.itemsingle

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.util.extension.android.setVisible
import com.rd.PageIndicatorView

class SubstanceItemSinglePageViewHolder(itemView: View,
                                        menuController: MenuController)
    : BaseItemSinglePageViewHolder(itemView, menuController) {

    private val pageIndicator = itemView.findViewById<PageIndicatorView>(R.id.pager_indicator)

    /**
     * Only page selection affects the indicator, so the scroll callbacks do nothing.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            pageIndicator.selection = position
        }
    }

    override fun hideAllImageViews() {
        super.hideAllImageViews()
        pageIndicator.setVisible(false)
    }

    override fun hideViewPager() {
        super.hideViewPager()
        pageIndicator.setVisible(false)
    }

    override fun hideImageView() {
        super.hideImageView()
        pageIndicator.setVisible(true)
    }

    override fun setupViewPager() {
        super.setupViewPager()
        // Removing before adding keeps a single registration of this listener when the holder is
        // rebound and setupViewPager runs again.
        sectionPhotoVp.removeOnPageChangeListener(pageChangeListener)
        sectionPhotoVp.addOnPageChangeListener(pageChangeListener)
        pageIndicator.count = files.size
    }
}
