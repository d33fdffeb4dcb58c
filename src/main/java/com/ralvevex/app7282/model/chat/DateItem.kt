package com.ralvevex.app7282.model.chat

import java.util.Date

/**
 * Date header of the chat room list. A data class, so two headers for the same date are equal.
 */
data class DateItem(var date: Date? = null) : ListItem {

    override val type: Int
        get() = 0
}
