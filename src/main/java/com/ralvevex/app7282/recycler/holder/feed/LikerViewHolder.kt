/*
 * Binds one like entry to a LikerView and turns a tap on that liker's profile into navigation to
 * the owner's profile page.
 */
package com.ralvevex.app7282.recycler.holder.feed

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.feed.LikeModel
import com.ralvevex.app7282.util.extension.model.feed.ownerId
import com.ralvevex.app7282.view.LikerView

class LikerViewHolder(root: View, private val menuController: MenuController): RecyclerView.ViewHolder(root), LikerView.OnProfileClickedListener {

    /**
     * The cast throws ClassCastException at construction if the inflated root is not a LikerView.
     */
    private val likerView = root as LikerView

    /**
     * The downloader is set again on every bind, before the data, and the holder registers itself
     * as the profile-click listener.
     */
    fun bind(model: LikeModel): LikerView {
        likerView.setImageDownloader(menuController.imageDownloader)
        likerView.setData(model, this)
        return likerView
    }

    override fun onProfileClicked(clickedLiker: LikeModel) {
        menuController.navigationController.goProfile(clickedLiker.ownerId())
    }
}
