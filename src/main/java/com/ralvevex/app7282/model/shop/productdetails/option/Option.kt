package com.ralvevex.app7282.model.shop.productdetails.option

/**
 * One characteristic of a dimension, e.g. name "Size", value "XL". Options are equal when name,
 * value and type are; pickerValueState is picker state only and takes no part in equality.
 */
data class Option(
        val name: String = "",
        val value: String = "",
        val type: OptionType = OptionType.CUSTOM
) {

    var pickerValueState: PickerValueState = PickerValueState.UNSELECTED
}
