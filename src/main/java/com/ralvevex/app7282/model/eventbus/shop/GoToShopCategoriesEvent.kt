/*
 * A field-less marker class that carries no payload beyond its type.
 */
package com.ralvevex.app7282.model.eventbus.shop

class GoToShopCategoriesEvent
