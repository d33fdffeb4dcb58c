package com.ralvevex.app7282.model.about.appdetailsmodel

/**
 * The text naming the business terms of use, or null when the business has none.
 */
fun AppDetailsModel.termsOfUseText(): String? = termsOfUse?.text
