/*
 * Works out which option values of a product the picker shows and the state of each one.
 * groupDataIntoHashMap collects in-stock options per option name and resets every state. It then
 * marks each value as selected, still reachable with the current selection, or disabled, and
 * getDimensionsModels turns the groups into indexed models. The states are written onto the Option
 * objects held by the product's dimensions, so each call overwrites what the previous call set.
 */
package com.ralvevex.app7282.util.optionpicker

import com.ralvevex.app7282.model.shop.DimensionsModel
import com.ralvevex.app7282.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app7282.model.shop.productdetails.option.Option
import com.ralvevex.app7282.model.shop.productdetails.option.PickerValueState.DISABLE
import com.ralvevex.app7282.model.shop.productdetails.option.PickerValueState.SELECTED
import com.ralvevex.app7282.model.shop.productdetails.option.PickerValueState.UNSELECTED
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel

fun getDimensionsModels(productModel: ProductModel, selectedOption: List<Option>?): List<DimensionsModel> {
    val modelsList = mutableListOf<DimensionsModel>()
    val groupedHashMap = groupDataIntoHashMap(productModel, selectedOption)
    var i = 0
    for (key in groupedHashMap.keys) {
        // The map keeps insertion order, so indices follow the first appearance of each option
        // name; for example, Size then Color gives 0 and 1.
        modelsList.add(DimensionsModel(i, key, groupedHashMap[key]!!))
        i++
    }
    return modelsList
}

fun getDimensionByOption(productModel: ProductModel, selectedOptions: List<Option>): Dimension? {
    // An empty selection matches the first dimension, and null dimensions give null.
    return productModel.dimensions?.firstOrNull { dimension ->
        dimension.options.containsAll(selectedOptions)
    }
}

private fun groupDataIntoHashMap(productModel: ProductModel, selectedOptions: List<Option>?): LinkedHashMap<String, MutableList<Option>> {
    val allDimensions = productModel.dimensions
    val groupedHashMap = LinkedHashMap<String, MutableList<Option>>()

    // Add all possible options for every group
    allDimensions?.forEach { dimension ->
        if (dimension.quantityValue > 0) {
            groupOptions(dimension, groupedHashMap)
        }
    }

    // Throws if the product has no dimensions. Resetting after grouping still affects the grouped
    // lists because they hold the same Option objects.
    allDimensions!!.unselectAllOptions()

    if (selectedOptions == null || selectedOptions.isEmpty()) {
        return groupedHashMap
    }

    // Find all dimensions that contain selected options
    val availableDimensions = allDimensions.filter { dimension ->
        dimension.options.containsAll(selectedOptions)
    }

    val availableGroupedHashMap = LinkedHashMap<String, MutableList<Option>>()
    availableDimensions.forEach { dimension ->
        if (dimension.quantityValue > 0) {
            groupOptions(dimension, availableGroupedHashMap)
        }
    }

    for (currentGroupByName in groupedHashMap) {
        val groupName = currentGroupByName.key
        val groupOptions = currentGroupByName.value

        for (option in groupOptions) {
            // Find selected options
            val pickerValueState = if (selectedOptions.contains(option)) {
                SELECTED
            } else {
                val availableOptionsByGroupName = availableGroupedHashMap[groupName]
                // Example: with in-stock dimensions (S, Red) and (M, Blue) and selection [S], the
                // available map is Size→[S], Color→[Red]. So M and Blue become DISABLE and Red
                // stays UNSELECTED. When the available map has only one group, every unselected
                // value stays UNSELECTED.
                if (availableOptionsByGroupName?.contains(option) == true || availableGroupedHashMap.size == 1) {
                    UNSELECTED
                } else {
                    DISABLE
                }
            }
            option.pickerValueState = pickerValueState
        }
    }
    return groupedHashMap
}

private fun groupOptions(dimension: Dimension, groupedHashMap: MutableMap<String, MutableList<Option>>) {
    dimension.options.forEach { option: Option ->
        if (groupedHashMap.containsKey(option.name)) {
            groupedHashMap[option.name]!!.let { optionsList ->
                if (optionsList.find { it.value == option.value } == null) {
                    optionsList.add(option)
                }
            }
        } else {
            groupedHashMap[option.name] = arrayListOf(option)
        }
    }
}

private fun List<Dimension>.unselectAllOptions() {
    for (dimension in this) {
        for (option in dimension.options) {
            option.pickerValueState = UNSELECTED
        }
    }
}
