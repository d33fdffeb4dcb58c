/*
 * Shows a list of recommended dates in a RecyclerView and tracks one highlighted row by its index.
 * A click is only passed to the listener with the item and its position. The highlight moves when
 * the owner calls selectItem, which redraws the old and new rows. Replacing the list with
 * setRecommendedDates redraws every row but keeps the stored index.
 */
package com.ralvevex.app7282.recycler.adapter.booking.recommendeddate

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.booking.RecommendedDate
import com.ralvevex.app7282.recycler.holder.booking.recommendeddate.BlueberryRecommendedDateViewHolder

class BlueberryRecommendedDateAdapter(private val menuController: MenuController,
                                      private val onRecommendedDateItemClickListener: OnRecommendedDateItemClickListener)
    : RecyclerView.Adapter<BlueberryRecommendedDateViewHolder>() {

    private val recommendedDates = ArrayList<RecommendedDate>()

    /**
     * Index of the highlighted row, or NO_SELECTED_POSITION (-1) when no row is highlighted;
     * setRecommendedDates leaves it unchanged.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryRecommendedDateViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_recommended_date_blueberry, parent, false)
        return BlueberryRecommendedDateViewHolder(itemView, menuController)
    }

    override fun onBindViewHolder(holder: BlueberryRecommendedDateViewHolder, position: Int) {
        holder.bind(recommendedDates[position], lastSelectedPosition == position)

        // The position is captured at this bind; the listener gets that index and the item read
        // from the list at click time.
        holder.itemView.setOnClickListener { _ ->
            onRecommendedDateItemClickListener.onRecommendedDateItemClick(recommendedDates[position], position)
        }
    }

    override fun getItemCount(): Int {
        return recommendedDates.size
    }

    fun setRecommendedDates(recommendedDates: List<RecommendedDate>) {
        this.recommendedDates.clear()
        this.recommendedDates.addAll(recommendedDates)
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        // The rebinds are only scheduled, so updating the index afterwards still works: moving
        // from 2 to 5 rebinds rows 5 and 2 after lastSelectedPosition is already 5, and only row 5
        // is drawn highlighted.
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    interface OnRecommendedDateItemClickListener {
        fun onRecommendedDateItemClick(recommendedDate: RecommendedDate, position: Int)
    }

    companion object {

        private val NO_SELECTED_POSITION = -1
    }
}
