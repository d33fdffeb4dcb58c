/*
 * Carries a single WishModel as a read-only property with value-based equality.
 */
package com.ralvevex.app7282.model.eventbus.profile

import com.ralvevex.app7282.model.history.WishModel

data class WishDeleteEvent(val wish: WishModel)
