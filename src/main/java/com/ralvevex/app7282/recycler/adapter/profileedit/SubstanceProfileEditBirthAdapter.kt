/*
 * Shows a list of text items as a single-choice list. setItems replaces the whole list, and each
 * bound row is told whether it is the selected one. A tap marks that row selected, then passes its
 * position to the constructor callback. The selected index lives only in this adapter and starts
 * with nothing selected.
 */
package com.ralvevex.app7282.recycler.adapter.profileedit

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.recycler.holder.profileedit.SubstanceProfileEditBirthViewHolder
import com.ralvevex.app7282.util.extension.android.inflate

class SubstanceProfileEditBirthAdapter(private val onProfileEditBirthClickListener: (index: Int) -> Unit) : RecyclerView.Adapter<SubstanceProfileEditBirthViewHolder>() {
    private val items = ArrayList<CharSequence>()
    /**
     * Holds the last tapped position, or NO_SELECTED_POSITION (-1) before any tap, and each bind
     * compares its position against it.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceProfileEditBirthViewHolder {
        return SubstanceProfileEditBirthViewHolder(parent.inflate(R.layout.item_profile_edit_birth_substance))
    }

    override fun onBindViewHolder(holder: SubstanceProfileEditBirthViewHolder, position: Int) {
        holder.bind(items[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            selectItem(position)
            onProfileEditBirthClickListener(position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(items: List<CharSequence>) {
        this.items.clear()
        this.items.addAll(items)
        this.notifyDataSetChanged()
    }

    /**
     * Both the new and the previous row are notified so the old one redraws unselected. For
     * example, tapping row 3 after row 1 rebinds rows 3 and 1, and by then the selection is 3.
     */
    private fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    companion object {
        private const val NO_SELECTED_POSITION = -1
    }
}
