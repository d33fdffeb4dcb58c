/*
 * Creates comment rows from a VioletCommentView built in code rather than inflated, and keeps the
 * list handling of the shared comment adapter.
 */
package com.ralvevex.app7282.recycler.adapter.comment

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.recycler.holder.comment.BaseCommentViewHolder
import com.ralvevex.app7282.recycler.holder.comment.VioletCommentViewHolder
import com.ralvevex.app7282.view.comment.VioletCommentView

class VioletCommentAdapter(menuController: MenuController) : BaseCommentAdapter(menuController) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCommentViewHolder {
        val context: Context = parent.context
        val commentView = VioletCommentView(context).apply {
            // No inflation supplies layout params here, so the row is given full width and content
            // height. The id lets lookups by R.id.commentLayout find the view.
            id = R.id.commentLayout
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return VioletCommentViewHolder(commentView, menuController)
    }
}
