/*
 * Fills the view from its left edge to a right edge that bends inward, with the bend fading out as
 * offset climbs from 0.9 to 1. Changing offset redraws the shape. bendDirection picks which
 * coefficient set shapes the curve, and in right-to-left layouts the whole drawing is mirrored.
 */
package com.ralvevex.app7282.view.animation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.ralvevex.app7282.util.extension.android.isRtl

class WaveBackgroundView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Each set triggers a redraw, so offset can be driven directly by an animation or scroll
     * callback.
     */
    var offset: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    var bendDirection = BendDirection.END

    private val path = Path()
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.CYAN
    }

    /**
     * Overridden to recolor the wave's fill paint instead of the View's own background.
     */
    override fun setBackgroundColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val w: Float = width.toFloat()
        val h : Float = height.toFloat()

        // Flips around the vertical center line, so the curved edge ends up on the left.
        if (isRtl()) {
            canvas.scale(-1f, 1f, w / 2, h / 2)
        }

        // For example, offset 0.95 gives cutoff 0.5 and offsetAlpha 0.5. With END, the bottom
        // point sits at w - 0.33·w·0.5, which is 0.835w. At offset 1 every point is at w, a
        // straight edge.
        val offsetAlpha = 1 - cutoffFunction(offset)
        val bending = if (bendDirection == BendDirection.END) {
            RIGHT_BENT_COEFFICIENTS
        } else {
            LEFT_BENT_COEFFICIENTS
        }
        path.apply {
            reset()
            moveTo(0f, 0f)
            lineTo(w - bending[0] * w  * offsetAlpha, 0f)
            cubicTo(w - bending[1] * w * offsetAlpha, h / 3,
                    w - bending[2] * w * offsetAlpha, h / 3 * 2,
                    w - bending[3] * w * offsetAlpha, h)
            lineTo(0f, height.toFloat())
        }
        canvas.drawPath(path, paint)
    }
}
