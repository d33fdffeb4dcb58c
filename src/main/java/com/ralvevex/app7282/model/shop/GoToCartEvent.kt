package com.ralvevex.app7282.model.shop

/**
 * Posted by the shopping dialog when the user chooses to open the cart; carries no data.
 */
class GoToCartEvent
