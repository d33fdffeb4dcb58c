/*
 * An empty event class whose identity comes entirely from its type.
 */
package com.ralvevex.app7282.model.eventbus.shop

class GoToSubCategoriesEvent
