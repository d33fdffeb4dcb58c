/*
 * Violet-styled header for a feed item: it inflates its own layout and adds a three-dot menu on
 * top of the base view's click handling. Tapping the menu button inflates a popup layout and
 * passes showPopupWindow a list of menu entries, each tied to the current feedModel.
 */
package com.ralvevex.app7282.view.feed.violet

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app7282.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.showPopupWindow
import com.ralvevex.app7282.view.feed.BaseFeedUserInfoView
import org.greenrobot.eventbus.EventBus

class VioletFeedUserInfoView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseFeedUserInfoView(context, attrs, defStyle) {

    override fun getLayoutId() = R.layout.feed_user_info_violet_layout

    /**
     * The popup is anchored to this button, whose id is also the one onClick matches.
     */
    private val threeDotsMenuView by view<View>(R.id.menu_button)

    /**
     * Each Triple holds a menu item view id, a flag and an action. Report is flagged only when
     * isMyFeed() is false; edit and delete are flagged only when it is true. Edit and delete post
     * events on the default EventBus; report calls the navigation controller.
     */
    private fun menuItemsVisibility(): List<Triple<Int, Boolean, () -> Unit>> {
        return listOf(
                Triple(
                        R.id.menu_item_report,
                        !isMyFeed(),
                        { menuController.navigationController.goFeedReport(feedModel.id) }
                ),
                Triple(
                        R.id.menu_item_edit,
                        isMyFeed(),
                        { EventBus.getDefault().post(FeedEditEvent(feedModel)) }
                ),
                Triple(
                        R.id.menu_item_delete,
                        isMyFeed(),
                        { EventBus.getDefault().post(FeedDeleteEvent(feedModel)) }
                )
        )
    }

    override fun onClick(view: View) {
        // The base handler runs first for every click, so the menu branch below only adds to it.
        super.onClick(view)
        when (view.id) {
            R.id.menu_button -> {
                @SuppressLint("InflateParams")
                val popupView = inflate(context, R.layout.popup_menu_feed_violet, null)
                threeDotsMenuView.showPopupWindow(popupView, menuItemsVisibility())
            }
        }
    }
}
