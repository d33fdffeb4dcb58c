/*
 * Backs a RecyclerView of purchases with an in-memory list. The list can be replaced, extended one
 * page at a time, or shortened by removing a purchase by id. Holders are built by the menu
 * controller's mainTemplate. Each bind also attaches a click handler that opens purchase info
 * through the navigation controller, using the bound purchase's id.
 */
package com.ralvevex.app7282.recycler.adapter.history

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app7282.recycler.holder.history.purchase.purchaselist.BaseMyPurchaseListViewHolder

class MyPurchaseListAdapter(
        private val menuController: MenuController) : RecyclerView.Adapter<BaseMyPurchaseListViewHolder>() {

    private val purchases = mutableListOf<PurchaseModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyPurchaseListViewHolder {
        return menuController.mainTemplate.createPurchaseListAdapterViewHolder(parent)
    }

    override fun onBindViewHolder(holder: BaseMyPurchaseListViewHolder, position: Int) {
        with(purchases[position]) {
            holder.bind(this)
            // The listener is set again on every bind. A recycled holder therefore opens the
            // purchase it shows now, because the lambda captures the current model through with.
            holder.itemView.setOnClickListener {
                menuController.navigationController.goPurchaseInfo(this.id)
            }
        }
    }

    override fun getItemCount() = purchases.size

    /**
     * Works the same as the other history lists. With 10 existing and a page of 5, the insert is
     * reported at 15 - 5 = 10 with count 5.
     */
    fun updatePurchases(modelList: List<PurchaseModel>, isPagination: Boolean) {
        with(purchases) {
            if(!isPagination) {
                clear()
                addAll(modelList)
                notifyDataSetChanged()
            } else {
                addAll(modelList)
                notifyItemRangeInserted(size - modelList.size, modelList.size)
            }
        }
    }

    /**
     * Removes the first purchase whose id matches, and only that one if ids repeat. When nothing
     * matches, indexOfFirst gives -1, takeUnless turns it into null, and the list is left
     * unchanged.
     */
    fun deletePurchase(purchaseId: Int) {
        val pos = purchases.indexOfFirst { it.id == purchaseId }
                .takeUnless { it == -1 }
        pos?.let {
            purchases.removeAt(it)
            notifyItemRemoved(it)
        }
    }
}
