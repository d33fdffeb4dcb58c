/*
 * Substance-styled user-info header for a feed item. Every click first goes to the base handler. A
 * tap on the menu button then opens a popup built from the substance menu, where report shows only
 * on other people's feeds and edit and delete only on the user's own.
 */
package com.ralvevex.app7282.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.annotation.MenuRes

import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.showPopup
import com.ralvevex.app7282.view.feed.BaseFeedUserInfoView

class SubstanceFeedUserInfoView @JvmOverloads constructor(context: Context,
                      attrs: AttributeSet? = null,
                      defStyleAttr: Int = 0
) : BaseFeedUserInfoView(context, attrs, defStyleAttr) {

    @MenuRes
    private val menuResource = R.menu.menu_item_feed_substance

    /**
     * Each Triple pairs a menu item id with its visibility, and the third element is null for all
     * three. isMyFeed() is read when the popup opens.
     */
    private fun menuItemsVisibility() = listOf(
            Triple(R.id.menu_item_report, !isMyFeed(), null),
            Triple(R.id.menu_item_edit, isMyFeed(), null),
            Triple(R.id.menu_item_delete, isMyFeed(), null)
    )

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.menu_button -> {
                // menuBtn is force-unwrapped, so it must be bound before a menu_button click
                // arrives.
                showPopup(menuResource, menuBtn!!, this, menuItemsVisibility())
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.feed_user_info_substance_layout
    }
}
