/*
 * Lists likes in a RecyclerView, one LikerView row per LikeModel, and replaces the whole list on
 * each call to add.
 */
package com.ralvevex.app7282.recycler.adapter.feed

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.feed.LikeModel
import com.ralvevex.app7282.recycler.holder.feed.LikerViewHolder
import com.ralvevex.app7282.view.LikerView

class LikerAdapter(private val menuController: MenuController) :
        RecyclerView.Adapter<LikerViewHolder>() {

    private val likes = ArrayList<LikeModel>()

    /**
     * Replaces rather than appends. It returns the adapter's own list, so a caller that changes it
     * alters the rows without any notify.
     */
    fun add(likes: List<LikeModel>): ArrayList<LikeModel> {
        this.likes.clear()
        this.likes.addAll(likes)
        notifyDataSetChanged()
        return this.likes
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LikerViewHolder =
            LikerViewHolder(LikerView(parent.context), menuController)

    override fun onBindViewHolder(holder: LikerViewHolder, position: Int) {
        val likeModel = likes[position]
        holder.bind(likeModel)
    }

    override fun getItemCount(): Int = likes.size
}
