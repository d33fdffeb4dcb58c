/*
 * Base for product list adapters that keep a full product list and a filtered view of it. Every
 * data change through setData, appendData or updateProduct reapplies the last filter text.
 * Subclasses read rows through getItem and getItemCount, which both use only the filtered list.
 */
package com.ralvevex.app7282.recycler.adapter.shop

import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel

abstract class FilterableProductsListAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>() {

    private val productsList = ArrayList<ProductModel>()
    /**
     * Starts as the same list object as productsList, so before any filtering it reflects every
     * product.
     */
    private var filteredProducts: List<ProductModel> = productsList

    var filterQueue: String = ""
        private set

    val isEmpty: Boolean
        get() = filteredProducts.isEmpty()

    /**
     * Id of the last product in the unfiltered list. With no products, lastIndex is -1 and the
     * lookup throws.
     */
    val lastItemId: Int
        get() = this.productsList[productsList.lastIndex].id

    fun setData(productModels: List<ProductModel>) {
        productsList.clear()
        productsList.addAll(productModels)
        filterList(filterQueue)
        notifyDataSetChanged()
    }

    fun updateProduct(productModel: ProductModel) {
        // Matches by id, and a product not already in the list is ignored.
        val index = productsList.indexOfFirst { it.id == productModel.id}
        if (index == -1) {
            return
        }
        productsList[index] = productModel
        filterList(filterQueue)
    }

    fun appendData(productModels: List<ProductModel>) {
        productsList.addAll(productModels)
        filterList(filterQueue)
        notifyDataSetChanged()
    }

    /**
     * Keeps products whose lowercased, trimmed name contains the queue. For example, name " Green
     * Tea " becomes "green tea" and matches "tea", while an empty queue matches everything.
     */
    fun filterList(queue: String) {
        this.filterQueue = queue
        filteredProducts = productsList.filter {
            it.name.toLowerCase().trim().contains(queue)
        }

        notifyDataSetChanged()
    }

    fun getItem(position: Int): ProductModel {
        return filteredProducts[position]
    }

    override fun getItemCount(): Int {
        return filteredProducts.size
    }
}
