/*
 * Comment row variant that shows the three-dots control only on the user's own comments and hides
 * it on the comment being edited.
 */
package com.ralvevex.app7282.recycler.holder.comment

import android.view.View

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.comment.commentmodel.CommentModel
import com.ralvevex.app7282.view.comment.SubstanceCommentView

import kotlinx.android.extensions.LayoutContainer

class SubstanceCommentViewHolder(
    override val containerView: View,
    menuController: MenuController
) : BaseCommentViewHolder(containerView, menuController), LayoutContainer {

    override fun bind(model: CommentModel, editingCommentId: Int?) {
        super.bind(model, editingCommentId)
        // A null editingCommentId means nothing is being edited, so ownership alone decides.
        val threeDotsVisible = ((editingCommentId == null || model.id != editingCommentId) && isMyComment(model))
        containerView.findViewById<SubstanceCommentView>(R.id.commentLayout).setThreeDotsVisible(threeDotsVisible)
    }
}
