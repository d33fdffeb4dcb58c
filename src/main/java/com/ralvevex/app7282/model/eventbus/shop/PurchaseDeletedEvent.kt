/*
 * A field-less marker class, separate from the payload-carrying PurchaseDeleteEvent.
 */
package com.ralvevex.app7282.model.eventbus.shop

class PurchaseDeletedEvent
