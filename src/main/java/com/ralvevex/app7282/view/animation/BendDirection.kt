/*
 * Chooses which end of WaveBackgroundView's right edge curves inward.
 */
package com.ralvevex.app7282.view.animation

enum class BendDirection {
    START, END
}
