package com.ralvevex.app7282.model.shop.purchase.purchasedelivery

/**
 * How the order reaches the client; NOT_SELECTED only while nothing is chosen on screen.
 */
enum class DeliveryType {
    NOT_SELECTED,
    DELIVERY,
    PICK_FROM_STORE
}
