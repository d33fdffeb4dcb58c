/*
 * Computes a horizontal offset for each drawer list item from the drawer offset, the item count
 * and the bend direction, mirrored for right-to-left layouts.
 */
package com.ralvevex.app7282.activity.menu.drawerinitializer

import com.ralvevex.app7282.view.animation.BendDirection
import com.ralvevex.app7282.view.animation.cutoffFunction

class TranslationManager(private val itemWidth: Int, private val isRtl: Boolean) {
    var bendDirection: BendDirection = BendDirection.END
    var itemCount: Int = 0
    var drawerOffset: Float = 0f

    /**
     * itemCount must be above zero, because -0.3f / 0 is infinite. With END, itemWidth 100,
     * itemCount 10 and position 5, the result is -15 * (1 - cutoffFunction(drawerOffset)). START
     * uses itemCount - position in place of position.
     */
    fun getTranslation(position: Int): Float {
        val translation: Float = when (bendDirection) {
            BendDirection.END -> itemWidth * (1 - cutoffFunction(drawerOffset)) * ((-0.3f / itemCount) * position)
            BendDirection.START -> itemWidth * (1 - cutoffFunction(drawerOffset)) * ((-0.3f / itemCount) * (itemCount - position))
        }
        return translation * if (isRtl) -1 else 1
    }
}
