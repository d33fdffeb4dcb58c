/*
 * A field-less event type whose class alone conveys the meaning to receivers.
 */
package com.ralvevex.app7282.model.eventbus.shop

class FinalizePurchaseEvent
