/*
 * Lists product description entries, one Description per row. The row layout is chosen at creation
 * time by the shop template held in the MenuController, so the same adapter renders differently
 * per template. updateList swaps the whole contents and redraws every row.
 */
package com.ralvevex.app7282.recycler.adapter.shop

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.shop.productdetails.Description
import com.ralvevex.app7282.recycler.holder.shop.AboutProductViewHolder
import com.ralvevex.app7282.util.extension.android.inflate

class AboutProductRecyclerAdapter(private val menuController: MenuController) : RecyclerView.Adapter<AboutProductViewHolder>() {
    private val aboutProductList: MutableList<Description> = ArrayList()

    /**
     * Clears before adding, so the call replaces rather than appends, and an empty list leaves the
     * adapter with no rows.
     */
    fun updateList(aboutProductModels: List<Description>) {
        aboutProductList.clear()
        aboutProductList.addAll(aboutProductModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AboutProductViewHolder {
        return AboutProductViewHolder(viewGroup.inflate(menuController.shopTemplate.getAboutProductItemLayoutId()))
    }

    override fun onBindViewHolder(aboutProductViewHolder: AboutProductViewHolder, position: Int) {
        aboutProductViewHolder.bind(aboutProductList[position])
    }

    override fun getItemCount(): Int {
        return aboutProductList.size
    }
}
