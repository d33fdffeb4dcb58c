/*
 * Maps each payment choice to an integer code, with NOT_SELECTED using -1.
 */
package com.ralvevex.app7282.model.shop.purchase.purchaserequestmodel

enum class PurchasePaymentType(val type: Int) {
    NOT_SELECTED(-1),
    CREDIT_CARD(0),
    CASH(1)
}
