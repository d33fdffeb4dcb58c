package com.ralvevex.app7282.model.booking

/**
 * A booking category; only visible ones are listed.
 */
data class BookingCategory(
        val id: Int,
        val title: String,
        val image: String?,
        val isVisible: Boolean
)
