package com.ralvevex.app7282.model.booking

import org.joda.time.LocalDateTime

/**
 * A day the server suggests for booking.
 */
data class RecommendedDate(val date: LocalDateTime)
