package com.ralvevex.app7282.model.shop.productdetails

import com.ralvevex.app7282.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app7282.model.shop.productdetails.dimension.isOutOfStock
import com.ralvevex.app7282.model.shop.productdetails.option.Option

/**
 * A product's dimensions seen as a table: every dimension is a row, every option name a column.
 * At most one option per column is selected; an option can be picked only when some in-stock row
 * holds it together with the options selected in the other columns.
 */
class OptionsTable(dimensions: List<Dimension>) {

    enum class OptionState {
        SELECTED,
        ENABLED,
        DISABLED
    }

    private val rows: List<Dimension> = dimensions.filter { !it.isOutOfStock() }

    /**
     * Each option name with its distinct options, in the order they first appear.
     */
    val nameToCardinal: Map<String, List<Option>>

    private val selection = HashMap<String, Option>()

    init {
        val columns = LinkedHashMap<String, MutableList<Option>>()
        for (dimension in dimensions) {
            for (option in dimension.options) {
                val column = columns.getOrPut(option.name) { mutableListOf() }
                if (!column.contains(option)) {
                    column.add(option)
                }
            }
        }
        nameToCardinal = columns
    }

    val hasUnselectedOption: Boolean
        get() = nameToCardinal.keys.any { !selection.containsKey(it) }

    /**
     * The in-stock dimension matching the selection; null until every column has a selection.
     */
    val selectedRow: Dimension?
        get() = if (hasUnselectedOption) null else rows.firstOrNull { it.options.containsAll(selection.values) }

    /**
     * Selects the option in its column, or clears the column when the option is already selected.
     */
    fun toggleOption(option: Option) {
        if (selection[option.name] == option) {
            selection.remove(option.name)
        } else {
            selection[option.name] = option
        }
    }

    fun getOptionState(option: Option): OptionState {
        if (selection[option.name] == option) {
            return OptionState.SELECTED
        }
        val otherSelected = selection.values.filter { it.name != option.name }
        val isAvailable = rows.any { it.options.contains(option) && it.options.containsAll(otherSelected) }
        return if (isAvailable) OptionState.ENABLED else OptionState.DISABLED
    }
}
