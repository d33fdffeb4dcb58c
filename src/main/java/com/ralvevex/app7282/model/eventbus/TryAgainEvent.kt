/*
 * Declares nothing but its type; it is not a data class, so equality is reference identity.
 */
package com.ralvevex.app7282.model.eventbus

class TryAgainEvent
