package com.ralvevex.app7282.model.shop

import com.ralvevex.app7282.model.shop.productdetails.option.Option

/**
 * One option group of the dimension picker: index is the group's position, title the option name
 * shared by the group (e.g. "Size"), options its distinct values.
 */
data class DimensionsModel(val index: Int, val title: String, val options: List<Option>)
