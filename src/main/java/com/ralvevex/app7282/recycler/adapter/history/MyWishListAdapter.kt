/*
 * Holds the wish entries shown in a RecyclerView. Holders come from the menu controller's
 * mainTemplate and receive the controller. Entries can be replaced, extended one page at a time,
 * or removed by passing the model itself. Each change is followed by the matching notify call.
 */
package com.ralvevex.app7282.recycler.adapter.history

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.history.WishModel
import com.ralvevex.app7282.recycler.holder.history.wish.BaseMyWishListViewHolder

class MyWishListAdapter(
        private val menuController: MenuController) : RecyclerView.Adapter<BaseMyWishListViewHolder>() {

    private val wishes = mutableListOf<WishModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyWishListViewHolder {
        return menuController.mainTemplate.createMyWishListAdapterViewHolder(parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseMyWishListViewHolder, position: Int) {
        holder.bind(wishes[position])
    }

    override fun getItemCount() = wishes.size

    fun deleteProductFromWishList(wishModel: WishModel) {
        // indexOf compares entries using WishModel's equals. Only the first equal entry is
        // removed. A model that is not in the list gives -1, becomes null, and changes nothing.
        val pos = wishes.indexOf(wishModel).takeUnless { it == -1 }
        pos?.let {
            wishes.removeAt(it)
            notifyItemRemoved(it)
        }
    }

    /**
     * Without pagination, this clears the list and redraws it. Otherwise it appends and reports
     * the inserted range, starting at the old size. For example, 8 existing plus 4 new gives start
     * 8, count 4.
     */
    fun updateWishList(modelList: List<WishModel>, isPagination: Boolean) {
        with(wishes) {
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
}
