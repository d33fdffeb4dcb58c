/*
 * Base for comment rows. bind finds the comment layout inside the row and gives it the image
 * downloader, the menu controller and the model. Subclasses then use isMyComment to decide which
 * owner actions to expose.
 */
package com.ralvevex.app7282.recycler.holder.comment

import android.view.View

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.comment.commentmodel.CommentModel
import com.ralvevex.app7282.view.comment.BaseCommentView

abstract class BaseCommentViewHolder(
    private val root: View,
    protected val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    @CallSuper
    open fun bind(model: CommentModel, editingCommentId: Int?) {
        val commentView = root.findViewById<BaseCommentView>(R.id.commentLayout).apply {
            setImageDownloader(menuController.imageDownloader)
            setMenuView(menuController)
            setData(model)
        }
    }

    protected fun isMyComment(model: CommentModel) : Boolean {
        // A comment with no owner yields null here, which is false unless loggedUserId is null
        // too.
        return model.commentOwner?.id == menuController.loggedUserId
    }
}
