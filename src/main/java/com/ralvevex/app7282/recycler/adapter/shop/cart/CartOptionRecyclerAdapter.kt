/*
 * Shows a product's options in a RecyclerView with two kinds of row: color options get one layout
 * and holder, and every other option type gets a text layout and holder. The caller supplies both
 * layout ids, so the same adapter can serve different screens. addAll replaces the whole list.
 * getItemViewType maps each option to a view type, onCreateViewHolder turns that type into the
 * matching holder, and onBindViewHolder uses the type again to cast the holder before binding.
 */
package com.ralvevex.app7282.recycler.adapter.shop.cart

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.model.shop.productdetails.option.Option
import com.ralvevex.app7282.model.shop.productdetails.option.OptionType
import com.ralvevex.app7282.recycler.holder.shop.cart.ItemSubstanceColorOptionViewHolder
import com.ralvevex.app7282.recycler.holder.shop.cart.ItemSubstanceTextOptionViewHolder
import com.ralvevex.app7282.util.extension.android.inflate

class CartOptionRecyclerAdapter(@LayoutRes private val textTypeLayoutId: Int,
                                @LayoutRes private val colorTypeLayoutId: Int)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var TEXT_VIEW_TYPE: Int = 0
    /**
     * Computed once at construction from TEXT_VIEW_TYPE's initial 0, giving 1, so the two types
     * are distinct.
     */
    private val COLOR_VIEW_TYPE = TEXT_VIEW_TYPE + 1

    private val optionList: ArrayList<Option> = ArrayList()

    fun addAll(optionList: List<Option>) {
        // Clearing first makes this a replace rather than an append; passing an empty list empties
        // the adapter.
        this.optionList.clear()
        this.optionList.addAll(optionList)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Because this when is the returned expression, it must cover every OptionType, so a new
        // option type will not compile until it is given a view type.
        return when (optionList[position].type) {
            OptionType.SIZE,
            OptionType.WEIGHT,
            OptionType.VOLUME,
            OptionType.DIAGONAL,
            OptionType.LENGTH,
            OptionType.WIDTH,
            OptionType.HEIGHT,
            OptionType.CUSTOM -> TEXT_VIEW_TYPE
            OptionType.COLOR -> COLOR_VIEW_TYPE
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == TEXT_VIEW_TYPE) {
            holder = ItemSubstanceTextOptionViewHolder(viewGroup.inflate(textTypeLayoutId))
        } else if (viewType == COLOR_VIEW_TYPE) {
            holder = ItemSubstanceColorOptionViewHolder(viewGroup.inflate(colorTypeLayoutId))
        } else {
            // Reached only if RecyclerView passes a type that getItemViewType never returns.
            throw IllegalStateException("There's no type that matches $viewType")
        }
        return holder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Recomputing the type from the same option gives the value this holder was created for,
        // so the cast below matches the holder's class.
        val type = getItemViewType(position)
        val option = optionList[position]
        if (type == TEXT_VIEW_TYPE) {
            (viewHolder as ItemSubstanceTextOptionViewHolder).bind(option)
        } else if (type == COLOR_VIEW_TYPE) {
            (viewHolder as ItemSubstanceColorOptionViewHolder).bind(option)
        }
    }

    override fun getItemCount(): Int {
        return optionList.size
    }
}
