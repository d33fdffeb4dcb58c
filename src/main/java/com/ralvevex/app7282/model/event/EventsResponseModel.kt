package com.ralvevex.app7282.model.event

/**
 * One page of events; isLast is true when no later page exists.
 */
data class EventsResponseModel(val data: List<Event>, val isLast: Boolean)
