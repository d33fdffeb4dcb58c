/*
 * Lists SocialLink entries in the fixed item_social_link layout and hands the BaseContract to
 * every ItemSocialLinkViewHolder. addAll replaces the contents and refreshes every row.
 */
package com.ralvevex.app7282.recycler.adapter.about

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.base.BaseContract
import com.ralvevex.app7282.model.about.SocialLink
import com.ralvevex.app7282.recycler.holder.about.ItemSocialLinkViewHolder
import com.ralvevex.app7282.util.extension.android.inflate

class SocialLinkRecyclerAdapter(private val baseContract: BaseContract) : RecyclerView.Adapter<ItemSocialLinkViewHolder>() {

    private val socialLinks: MutableList<SocialLink> = mutableListOf()

    /**
     * Clearing first means repeating a call with the same links doesn't duplicate them.
     */
    fun addAll(socialLinks: List<SocialLink>) {
        this.socialLinks.clear()
        this.socialLinks.addAll(socialLinks)
        notifyDataSetChanged()
    }

    /**
     * The second parameter is the view type RecyclerView passes in, not an item position. It goes
     * unused because all rows share one layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ItemSocialLinkViewHolder {
        return ItemSocialLinkViewHolder(viewGroup.inflate(R.layout.item_social_link), baseContract)
    }

    override fun onBindViewHolder(itemSocialLinkViewHolder: ItemSocialLinkViewHolder, position: Int) {
        itemSocialLinkViewHolder.bind(socialLinks[position])
    }

    override fun getItemCount(): Int {
        return socialLinks.size
    }
}
