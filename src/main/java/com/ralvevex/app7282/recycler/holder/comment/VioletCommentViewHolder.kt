/*
 * Comment row whose root is typed as the comment view itself, so the three-dots control is set on
 * the container directly.
 */
package com.ralvevex.app7282.recycler.holder.comment

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.comment.commentmodel.CommentModel
import com.ralvevex.app7282.view.comment.VioletCommentView

import kotlinx.android.extensions.LayoutContainer

class VioletCommentViewHolder(
    override val containerView: VioletCommentView,
    menuController: MenuController
) : BaseCommentViewHolder(containerView, menuController), LayoutContainer {

    override fun bind(model: CommentModel, editingCommentId: Int?) {
        super.bind(model, editingCommentId)
        // The rule matches the other variants: the control is visible on the user's own comments
        // unless this comment's id equals editingCommentId.
        val threeDotsVisible: Boolean = ((editingCommentId == null || model.id != editingCommentId) && isMyComment(model))
        containerView.setThreeDotsVisible(threeDotsVisible)
    }
}
