/*
 * Shows MyLoyaltyModel entries in a RecyclerView. Each row is inflated from item_my_loyalty and
 * bound by a ProfileLoyaltyViewHolder that also receives the shared MenuController, while
 * setLoyalties replaces the whole list and redraws every row.
 */
package com.ralvevex.app7282.recycler.adapter.loyalty

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.account.MyLoyaltyModel
import com.ralvevex.app7282.recycler.holder.loyalty.ProfileLoyaltyViewHolder
import com.ralvevex.app7282.util.extension.android.inflate

class ProfileLoyaltyAdapter(private val menuController: MenuController) :
    RecyclerView.Adapter<ProfileLoyaltyViewHolder>() {

    /**
     * List owned by the adapter and changed only through setLoyalties; its size is the row count
     * and each position indexes into it.
     */
    private val loyalties: MutableList<MyLoyaltyModel> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileLoyaltyViewHolder {
        val view = parent.inflate(R.layout.item_my_loyalty)
        return ProfileLoyaltyViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: ProfileLoyaltyViewHolder, position: Int) {
        holder.bind(loyalties[position])
    }

    override fun getItemCount(): Int {
        return loyalties.size
    }

    fun setLoyalties(modelList: List<MyLoyaltyModel>) {
        loyalties.clear()
        loyalties.addAll(modelList)
        this.notifyDataSetChanged()
    }
}
