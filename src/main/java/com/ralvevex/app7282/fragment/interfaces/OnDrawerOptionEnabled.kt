/*
 * Declares whether a screen lets the navigation drawer be enabled.
 */
package com.ralvevex.app7282.fragment.interfaces

interface OnDrawerOptionEnabled {
    val isDrawerEnabled: Boolean
}
