/*
 * Animates the navigation drawer as it opens. Every drawerOffset assignment shifts the visible
 * list items, fades the special buttons, moves the wave background, and finally passes the offset
 * to the TranslationManager. Item shifts are computed before that manager receives the new offset.
 * bendDirection lives in the manager and is mirrored into the background view.
 */
package com.ralvevex.app7282.activity.menu.drawerinitializer

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.ralvevex.app7282.util.extension.android.activity
import com.ralvevex.app7282.util.extension.android.getScreenWidth
import com.ralvevex.app7282.view.animation.BendDirection
import com.ralvevex.app7282.view.animation.WaveBackgroundView
import com.ralvevex.app7282.view.animation.cutoffFunction

internal class AnimationController(
        private val layoutManager: LinearLayoutManager,
        private val specialBtns: List<View>,
        private val background: WaveBackgroundView,
        isRtl: Boolean
    ) {
    
    /**
     * specialBtns must not be empty: first() throws on an empty list, and the first button also
     * supplies the activity whose screen width is used.
     */
    private val translationManager = TranslationManager(specialBtns.first().activity.getScreenWidth(), isRtl)
    
    var drawerOffset: Float = 0f
        set(value) {
            field = value
            updateItemShift(field)
            updateSpecialButtonAlpha()
            updateBackground()
            translationManager.drawerOffset = value
        }
    
    var bendDirection: BendDirection
        get() = translationManager.bendDirection
        set(value) {
            translationManager.bendDirection = value
            background.bendDirection = value
        }
    
    private fun updateBackground() {
        background.offset = drawerOffset
    }
    
    private fun updateSpecialButtonAlpha() {
        // The cutoff passed to cutoffFunction is 0.9 when the bend is END and 0.99 for any other
        // direction.
        specialBtns.forEach { it.alpha = cutoffFunction(drawerOffset,
            if (bendDirection == BendDirection.END) { 0.9f } else { 0.99f }) }
    }
    
    private fun updateItemShift(offset: Float) {
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        // The count is the span between positions, not the number of views; for example, positions
        // 3..8 give 5 although six views are visible.
        translationManager.itemCount = lastVisible - firstVisible
        // A fully open drawer resets every visible item to no translation. Otherwise each item is
        // translated by its index relative to the first visible item, so position 5 with 3 first
        // visible uses index 2, and the ?. skips positions without a laid-out view.
        if (offset == 1f) {
            for (i in firstVisible..lastVisible) {
                val v = layoutManager.findViewByPosition(i)
                v?.translationX = 0f
            }
        } else {
            for (i in firstVisible..lastVisible) {
                val v = layoutManager.findViewByPosition(i)
                v?.translationX = translationManager.getTranslation(i - firstVisible)
            }
        }
    }
    
}
