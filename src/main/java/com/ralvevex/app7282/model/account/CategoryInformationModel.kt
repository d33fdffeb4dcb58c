package com.ralvevex.app7282.model.account

/**
 * A profile tab. categoryType is the tab code (0 feeds, 1 purchases, 2 bookings, 3 wishes) and
 * counter the number its badge shows.
 */
data class CategoryInformationModel(
        val categoryType: Int,
        var counter: Int = 0
)
