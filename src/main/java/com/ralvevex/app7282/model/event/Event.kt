package com.ralvevex.app7282.model.event

import com.ralvevex.app7282.model.Location
import org.joda.time.LocalDateTime

/**
 * An app event. endDate is null for an event without a set end. canSubscribe and isSubscribed
 * both flip when the user joins or leaves, so copy() gives the updated event.
 */
data class Event(
        val id: Long,
        val name: String?,
        val description: String?,
        val image: String?,
        val startDate: LocalDateTime,
        val endDate: LocalDateTime?,
        val location: Location,
        val isSubscribed: Boolean,
        val canSubscribe: Boolean
)
