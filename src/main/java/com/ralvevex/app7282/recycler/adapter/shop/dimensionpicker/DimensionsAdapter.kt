/*
 * addAll replaces the option list, and setPreviousSelectedOptions rebuilds the selection from the
 * SELECTED options of any number of groups, not only the shown one. Each bind asks the holder to
 * draw its option as selected when the selection contains an equal Option. That equality uses
 * name, value and type, so it decides the mark. getItemViewType picks the colour or the text row,
 * and the shop template creates both kinds of holder.
 */
package com.ralvevex.app7282.recycler.adapter.shop.dimensionpicker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.model.shop.DimensionsModel
import com.ralvevex.app7282.model.shop.productdetails.option.Option
import com.ralvevex.app7282.model.shop.productdetails.option.OptionType
import com.ralvevex.app7282.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app7282.recycler.holder.shop.dimensionpicker.BaseDimensionViewHolder

/**
 * Shows the options of the picked dimension, one row each; colour options get the template's
 * colour row, all others its text row. It also keeps which options are currently selected.
 */
class DimensionsAdapter(private val shopTemplate: AbstractShopTemplate) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TEXT_VIEW_TYPE = 0
        private const val COLOR_VIEW_TYPE = 1
    }

    private val options = ArrayList<Option>()

    private val selectedOptions = ArrayList<Option>()

    /**
     * Replaces the shown options.
     */
    fun addAll(options: List<Option>?) {
        this.options.clear()
        options?.let { this.options.addAll(it) }
        notifyDataSetChanged()
    }

    /**
     * Takes the options marked SELECTED in the given groups as the current selection.
     */
    fun setPreviousSelectedOptions(dimensionsModels: List<DimensionsModel>, notifyChanged: Boolean) {
        // Cleared first, so options deselected since the last call do not stay marked.
        selectedOptions.clear()
        dimensionsModels.forEach { model ->
            selectedOptions.addAll(model.options.filter { it.pickerValueState == PickerValueState.SELECTED })
        }
        // With false the selection changes, but rows already drawn keep their old marks until
        // something else redraws them.
        if (notifyChanged) {
            notifyDataSetChanged()
        }
    }

    /**
     * Returns the live list, not a copy, so its contents change with the next
     * setPreviousSelectedOptions.
     */
    fun getSelectedOptions(): List<Option> = selectedOptions

    override fun getItemViewType(position: Int): Int {
        return if (options[position].type == OptionType.COLOR) COLOR_VIEW_TYPE else TEXT_VIEW_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType comes from getItemViewType; any value other than COLOR_VIEW_TYPE gets the text
        // holder.
        return if (viewType == COLOR_VIEW_TYPE) {
            shopTemplate.getDimensionColorViewHolder(inflater, parent)
        } else {
            shopTemplate.getDimensionTextViewHolder(inflater, parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // contains uses Option equality, so an option from another list with the same name, value
        // and type still shows as selected, whatever its pickerValueState.
        val option = options[position]
        (holder as BaseDimensionViewHolder).bind(option, selectedOptions.contains(option))
    }

    override fun getItemCount(): Int = options.size
}
