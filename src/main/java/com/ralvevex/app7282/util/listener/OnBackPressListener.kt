package com.ralvevex.app7282.util.listener

/**
 * A fragment on top of the stack gets the back press first.
 */
interface OnBackPressListener {

    /**
     * True when the press was handled here, so the navigation does nothing more; by default it is
     * not handled.
     */
    fun onBackPressed(): Boolean = false
}
