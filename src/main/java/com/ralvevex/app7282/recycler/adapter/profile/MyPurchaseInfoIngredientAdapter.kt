/*
 * Lists the products of a purchase in a RecyclerView, using the ingredient row layout from the
 * menu controller's main template. setModelList swaps in a new list of PurchaseAppProduct and
 * redraws all rows. Each holder is built with the menu controller and binds one product by
 * position.
 */
package com.ralvevex.app7282.recycler.adapter.profile

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.history.PurchaseAppProduct
import com.ralvevex.app7282.recycler.holder.profile.MyPurchaseInfoIngredientViewHolder
import com.ralvevex.app7282.util.extension.android.inflate

class MyPurchaseInfoIngredientAdapter(private val menuController: MenuController) : RecyclerView.Adapter<MyPurchaseInfoIngredientViewHolder>() {

    private val modelList = mutableListOf<PurchaseAppProduct>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyPurchaseInfoIngredientViewHolder {
        return MyPurchaseInfoIngredientViewHolder(parent.inflate(menuController.mainTemplate.getPurchaseInfoProductIngredientLayoutId()),
                menuController)
    }

    override fun onBindViewHolder(holder: MyPurchaseInfoIngredientViewHolder, position: Int) {
        holder.bindModel(modelList[position])
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    /**
     * An empty input leaves zero rows, so getItemCount returns 0 and no bind happens.
     */
    fun setModelList(modelList: List<PurchaseAppProduct>) {
        this.modelList.clear()
        this.modelList += modelList
        notifyDataSetChanged()
    }
}
