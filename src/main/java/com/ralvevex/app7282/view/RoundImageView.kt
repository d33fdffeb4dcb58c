package com.ralvevex.app7282.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView

/**
 * Image view with rounded corners.
 */

class RoundImageView @JvmOverloads constructor(context: Context? = null,
                                               attrs: AttributeSet? = null,
                                               defStyle: Int = 0)
    : ImageView(context, attrs, defStyle) {


    /**
     * Corner radius in pixels, not density-scaled.
     */
    private val radius = 4.0f
    private var path: Path = Path()
    private var rect: RectF = RectF(0f, 0f, width.toFloat(), height.toFloat())

    override fun onDraw(canvas: Canvas) {
        // The view has no size yet at construction, so the clip follows the current bounds
        path.reset()
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        // Clipping must happen before super.onDraw so the image is painted only inside the rounded
        // rectangle.
        canvas.clipPath(path)
        super.onDraw(canvas)
    }

}
