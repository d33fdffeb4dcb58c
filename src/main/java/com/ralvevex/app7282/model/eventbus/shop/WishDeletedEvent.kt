/*
 * A field-less marker class, separate from the payload-carrying WishDeleteEvent.
 */
package com.ralvevex.app7282.model.eventbus.shop

class WishDeletedEvent
