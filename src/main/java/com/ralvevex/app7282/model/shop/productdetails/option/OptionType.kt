package com.ralvevex.app7282.model.shop.productdetails.option

/**
 * Kind of a product option. COLOR values are colour strings such as "#ff0000"; the others are
 * shown as text.
 */
enum class OptionType {
    SIZE,
    WEIGHT,
    VOLUME,
    DIAGONAL,
    LENGTH,
    WIDTH,
    HEIGHT,
    CUSTOM,
    COLOR
}
