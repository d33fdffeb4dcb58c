/*
 * Swipeable comment row. After the shared binding it resets the swipe layout and allows swiping
 * only on the user's own comments that are not being edited. Its two buttons post edit or delete
 * events on the default EventBus.
 */
package com.ralvevex.app7282.recycler.holder.comment

import android.view.View
import android.widget.ImageView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.comment.commentmodel.CommentModel
import com.ralvevex.app7282.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app7282.model.eventbus.feed.CommentEditEvent

import kotlinx.android.extensions.LayoutContainer

import org.greenrobot.eventbus.EventBus

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryCommentViewHolder(
    override val containerView: View,
    menuController: MenuController
) : BaseCommentViewHolder(containerView, menuController), LayoutContainer {

    override fun bind(model: CommentModel, editingCommentId: Int?) {
        super.bind(model, editingCommentId)

        // Returns the recycled row's swipe layout to its starting state before the new comment is
        // shown.
        containerView.findViewById<SwipeLayout>(R.id.swipeLayout).reset()

        // For example, with editingCommentId 5, comment 5 is locked even if the user owns it,
        // while an owned comment 6 stays swipeable.
        manageLayoutSwipeability(((editingCommentId == null || model.id != editingCommentId) && isMyComment(model)))
        containerView.findViewById<ImageView>(R.id.leftButton).setOnClickListener {
            EventBus.getDefault().post(CommentEditEvent(model))
        }
        containerView.findViewById<ImageView>(R.id.rightButton).setOnClickListener {
            EventBus.getDefault().post(CommentDeleteEvent(model))
        }
    }

    private fun manageLayoutSwipeability(swipeable: Boolean) {
        containerView.findViewById<SwipeLayout>(R.id.swipeLayout).setRightSwipeEnabled(swipeable)
        containerView.findViewById<SwipeLayout>(R.id.swipeLayout).setLeftSwipeEnabled(swipeable)
    }
}
