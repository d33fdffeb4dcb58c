/*
 * Keeps one ordered, mutable list of comments for all the concrete comment adapters, which only
 * supply the row views. Callers load the list with updateList, extend it with addFirst or addLast,
 * and change rows with edit or delete. A single editing id is passed to every bound row, and
 * changing that id redraws every row.
 */
package com.ralvevex.app7282.recycler.adapter.comment

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.comment.commentmodel.CommentModel
import com.ralvevex.app7282.recycler.holder.comment.BaseCommentViewHolder
import com.ralvevex.app7282.util.extension.isEmptyOrNullCollection

abstract class BaseCommentAdapter(protected val menuController: MenuController) : RecyclerView.Adapter<BaseCommentViewHolder>() {

    protected val items = mutableListOf<CommentModel>()
    /**
     * Id of the last comment in the list, or 0 when the list holds none; ids [7, 9] give 9.
     */
    val lastCommentId: Int
        get() {
            return if (items.isEmptyOrNullCollection()) 0 else items.last().id
        }
    val isEmpty: Boolean
        get() = items.isEmpty()
    private var editingCommentId: Int? = null

    fun updateList(comments: List<CommentModel>) {
        items.clear()
        items.addAll(comments)
        notifyDataSetChanged()
    }

    /**
     * Only position 0 is announced, so rows already on screen shift down without a full rebind.
     */
    fun addFirst(comment: CommentModel) {
        items.add(0, comment)
        notifyItemInserted(0)
    }

    fun addLast(comments: List<CommentModel>) {
        items.addAll(comments)
        notifyDataSetChanged()
    }

    /**
     * Returns null when no comment has the id. Otherwise the text is changed in place and the
     * editing id is cleared, and that refresh also redraws the edited row.
     */
    fun edit(commentId: Int, newText: String): Unit? = items.find { it.id == commentId }
            ?.run {
                text = newText
                updateEditingComment(null)
            }

    /**
     * The comment is found by equality. When it is absent the result is null and no refresh
     * happens.
     */
    fun delete(comment: CommentModel): Unit? = items.indexOf(comment).takeIf { -1 != it }?.let {
        items.removeAt(it)
        notifyDataSetChanged()
    }

    fun updateEditingComment(commentId: Int?) {
        editingCommentId = commentId
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseCommentViewHolder, position: Int) {
        holder.bind(items[position], editingCommentId)
    }

    override fun getItemCount() = items.size
}
