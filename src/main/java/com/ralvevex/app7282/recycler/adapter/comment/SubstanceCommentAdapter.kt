/*
 * Creates comment rows from the substance comment layout, while the list state and binding come
 * from the shared comment adapter.
 */
package com.ralvevex.app7282.recycler.adapter.comment

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.recycler.holder.comment.SubstanceCommentViewHolder

class SubstanceCommentAdapter(menuController: MenuController) : BaseCommentAdapter(menuController) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceCommentViewHolder {
        // The row is inflated without attaching, because RecyclerView adds each holder's view to
        // the list on its own.
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.item_comment_substance, parent, false)
            .let { SubstanceCommentViewHolder(it, menuController) }
    }
}
