/*
 * Base feed row that binds a FeedModel into a BaseFeedView. When the layout contains a
 * SwipeLayout, it also exposes swipe buttons that post delete, edit or report events on the
 * default EventBus. The constructor hands the MenuController to the feed view and can attach
 * social options built from the menu's feed template. Each bind resets the swipe layout and
 * rebuilds the buttons for the current model, so a posted event carries the model that was last
 * bound.
 */
package com.ralvevex.app7282.recycler.holder.feed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app7282.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app7282.model.eventbus.feed.FeedReportEvent
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.util.extension.model.feed.userId
import com.ralvevex.app7282.view.feed.BaseFeedView

import org.greenrobot.eventbus.EventBus

import ru.rambler.libs.swipe_layout.SwipeLayout

open class FeedViewHolder
(
    root: View,
    private val menuController: MenuController,
    addSocialOptions: Boolean = true
) : RecyclerView.ViewHolder(root) {

    protected val feedView: BaseFeedView = root.findViewById(R.id.feed_view)
    // Nullable because some layouts have no swipe layout, and in that case all swipe setup in bind
    // is skipped.
    private val swipeLayout = root.findViewById<SwipeLayout?>(R.id.swipeLayout)
    private val leftBtn = root.findViewById<ImageView>(R.id.leftButton)
    private val rightBtn = root.findViewById<ImageView>(R.id.rightButton)
    private val leftButtonContainer = root.findViewById<FrameLayout>(R.id.leftButtonContainer)

    init {
        feedView.setMenuController(menuController)
        if (addSocialOptions) {
            feedView.socialOptionsView =
                menuController.feedTemplate.createFeedSocialOptions(feedView.context).apply {
                    feedView.addView(this)
                }
        }
    }

    @CallSuper
    open fun bind(model: FeedModel) {
        feedView.bindModel(model)
        swipeLayout?.let {
            // Clears the swipe state left over from the previously bound model before the buttons
            // are reconfigured.
            it.reset()
            setSwipeEnable(model)
        }
    }

    private fun isMyFeed(model: FeedModel): Boolean {
        // With no logged-in user, no post counts as the user's own.
        return menuController.loggedUserId?.let { model.userId() == it } ?: false
    }

    private fun setSwipeEnable(model: FeedModel) = swipeLayout.apply {
        // Own posts get delete on the right and edit on the left. Other posts get only report on
        // the right, with the left container hidden.
        if (isMyFeed(model)) {
            leftButtonContainer.visibility = View.VISIBLE
            rightBtn.setupSwipeView(R.drawable.ic_delete, R.drawable.shape_delete) {
                EventBus.getDefault().post(FeedDeleteEvent(model))
            }
            leftBtn.setupSwipeView(R.drawable.ic_edit, R.drawable.shape_edit) {
                EventBus.getDefault().post(FeedEditEvent(model))
            }
        } else {
            leftButtonContainer.visibility = View.GONE
            rightBtn.setupSwipeView(R.drawable.ic_blueberry_report, R.drawable.shape_report_right) {
                EventBus.getDefault().post(FeedReportEvent(model))
            }
        }
    }

    // Replaces icon, click listener and background on every call, so rebinding overwrites the
    // previous model's handler.
    private fun ImageView.setupSwipeView(@DrawableRes iconId: Int, @DrawableRes shapeId: Int, clickListener: () -> Unit) {
        setImageDrawable(ContextCompat.getDrawable(context, iconId))
        setOnClickListener { clickListener() }
        background = ContextCompat.getDrawable(context, shapeId)

    }
}
