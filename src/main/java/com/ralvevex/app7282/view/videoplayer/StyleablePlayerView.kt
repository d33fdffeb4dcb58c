/*
 * Walks the player's view tree from the view itself downward and tints each control it finds
 * according to its type. Only the views present when setStyle runs are styled.
 */
package com.ralvevex.app7282.view.videoplayer

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar

import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.PlayerView

/**
 * A PlayerView whose controls follow the template's PlayerViewStyle.
 */
open class StyleablePlayerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : PlayerView(context, attrs, defStyleAttr) {

    fun setStyle(style: PlayerViewStyle) {
        applyStyle(this, style)
    }

    private fun applyStyle(view: View, style: PlayerViewStyle) {
        // SeekBar extends ProgressBar, so its branch must come before the ProgressBar one, or it
        // would only get the spinner tint.
        when (view) {
            is ImageView -> view.setColorFilter(style.foregroundColor, PorterDuff.Mode.SRC_IN)
            is SeekBar -> {
                view.progressTintList = ColorStateList.valueOf(style.foregroundColor)
                view.progressBackgroundTintList = ColorStateList.valueOf(style.progressBarColor)
                view.thumb = style.timeBarScrubberDrawable
            }
            is DefaultTimeBar -> {
                // DefaultTimeBar is a plain View that draws itself, so it takes its colours
                // through its own setters rather than through tint lists.
                view.setPlayedColor(style.foregroundColor)
                view.setScrubberColor(style.foregroundColor)
                view.setUnplayedColor(style.progressBarColor)
            }
            is ProgressBar -> view.indeterminateTintList = ColorStateList.valueOf(style.progressBarColor)
            is ViewGroup -> for (i in 0 until view.childCount) {
                // Recurses into every child; views of other types, such as text, are left as they
                // are.
                applyStyle(view.getChildAt(i), style)
            }
        }
    }
}
