package com.ralvevex.app7282.view.videoplayer

import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt

/**
 * Colours of a player's controls: the buttons and the played part of the time bar take
 * foregroundColor, the rest of the bar and the buffering spinner progressBarColor.
 */
data class PlayerViewStyle(
        @ColorInt val foregroundColor: Int,
        @ColorInt val progressBarColor: Int,
        val timeBarScrubberDrawable: Drawable
)
