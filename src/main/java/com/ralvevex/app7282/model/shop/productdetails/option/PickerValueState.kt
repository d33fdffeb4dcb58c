package com.ralvevex.app7282.model.shop.productdetails.option

/**
 * How the dimension picker draws an option: chosen, choosable, or not combinable with the current
 * choice.
 */
enum class PickerValueState {
    SELECTED,
    UNSELECTED,
    DISABLE
}
