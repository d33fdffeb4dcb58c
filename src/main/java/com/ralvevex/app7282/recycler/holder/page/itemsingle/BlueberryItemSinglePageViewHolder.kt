/*
 * Adds a CircleIndicator to the single-item layout. Each hide hook calls the base first and then
 * shows the indicator only when the pager is visible. setupViewPager binds the indicator to the
 * pager after the base has set the adapter.
 */
package com.ralvevex.app7282.recycler.holder.page.itemsingle

import android.view.View

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.util.extension.android.setVisible

import me.relex.circleindicator.CircleIndicator

class BlueberryItemSinglePageViewHolder(itemView: View,
                                        menuController: MenuController)
    : BaseItemSinglePageViewHolder(itemView, menuController) {

    private val pageIndicator = itemView.findViewById<CircleIndicator>(R.id.pager_indicator)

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
        // Runs after super, so the pager already has its adapter when the indicator is attached.
        pageIndicator.setViewPager(sectionPhotoVp)
    }
}
