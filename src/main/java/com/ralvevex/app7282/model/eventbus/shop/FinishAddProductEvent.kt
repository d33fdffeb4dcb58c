/*
 * An empty class with no properties, used purely as a type-identified event.
 */
package com.ralvevex.app7282.model.eventbus.shop

class FinishAddProductEvent
