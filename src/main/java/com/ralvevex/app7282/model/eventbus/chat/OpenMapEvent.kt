/*
 * Wraps one Coordinates value; instances compare equal when their coordinates are equal.
 */
package com.ralvevex.app7282.model.eventbus.chat

import com.ralvevex.app7282.model.about.Coordinates

data class OpenMapEvent(val coordinates: Coordinates)
