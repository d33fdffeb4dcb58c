/*
 * An empty class whose type is the whole signal, with no data attached.
 */
package com.ralvevex.app7282.model.eventbus.shop

class UpdateFreeCounterEvent
