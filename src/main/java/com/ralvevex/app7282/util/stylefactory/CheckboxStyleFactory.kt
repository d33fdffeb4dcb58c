/*
 * Builds check box drawables in a given colour. The unchecked state is a transparent shape with a
 * grey stroke. The checked state layers a filled shape of the same size under a white tick from
 * checkMark, and a StateListDrawable picks between the two states. roundCheckbox and
 * rectangleCheckbox differ only in the GradientDrawable shape constant they pass to checkbox.
 */
package com.ralvevex.app7282.util.stylefactory

import android.R.attr.state_checked
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.PathShape
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.dp2px

/**
 * Side of the square box that both states and the tick path share.
 */
private const val CHECKBOX_SIZE_DP = 20f
/**
 * Stroke width of the unchecked ring.
 */
private const val CHECKBOX_BORDER_DP = 1.5f
/**
 * Stroke width of the tick line.
 */
private const val CHECK_MARK_WIDTH_DP = 2f
private const val RECTANGLE_CORNER_RADIUS_DP = 2f

/**
 * A round check box: a grey ring when unchecked, a circle of color with a white tick when checked.
 */
fun roundCheckbox(context: Context, @ColorInt color: Int): StateListDrawable =
    checkbox(context, color, GradientDrawable.OVAL)

/**
 * Same JVM signature as roundCheckbox(Context, Int), so the extension needs its own JVM name.
 */
@JvmName("roundCheckboxOf")
fun Context.roundCheckbox(@ColorInt color: Int): StateListDrawable = roundCheckbox(this, color)

/**
 * Like roundCheckbox, with a square of slightly rounded corners.
 */
fun rectangleCheckbox(context: Context, @ColorInt color: Int): StateListDrawable =
    checkbox(context, color, GradientDrawable.RECTANGLE)

private fun checkbox(context: Context, @ColorInt color: Int, shape: Int): StateListDrawable {
    val resources = context.resources
    // Computed once so both shapes and the tick path use the same box; the tick's points are
    // fractions of this value.
    val size = dp2px(resources, CHECKBOX_SIZE_DP)
    val unchecked = checkboxShape(context, shape, size).apply {
        // With a transparent fill, only the grey stroke is drawn.
        setColor(Color.TRANSPARENT)
        setStroke(dp2px(resources, CHECKBOX_BORDER_DP), ContextCompat.getColor(context, R.color.text_grey_500))
    }
    // A LayerDrawable draws its layers in array order, so the tick lands on top of the coloured
    // fill.
    val checked = LayerDrawable(arrayOf(
        checkboxShape(context, shape, size).apply { setColor(color) },
        checkMark(size, dp2px(resources, CHECK_MARK_WIDTH_DP).toFloat())
    ))
    return StateListDrawable().apply {
        // The checked state must be added first, because the empty state added after it matches
        // everything.
        addState(intArrayOf(state_checked), checked)
        addState(intArrayOf(), unchecked)
    }
}

private fun checkboxShape(context: Context, shape: Int, size: Int): GradientDrawable =
    GradientDrawable().apply {
        this.shape = shape
        // An oval takes no corner radius, so the radius is set only for a rectangle.
        if (shape == GradientDrawable.RECTANGLE) {
            cornerRadius = dp2px(context.resources, RECTANGLE_CORNER_RADIUS_DP).toFloat()
        }
        // Gives each shape an intrinsic size of size by size.
        setSize(size, size)
    }

/**
 * A white tick filling the middle of a size x size box.
 */
private fun checkMark(size: Int, strokeWidth: Float): Drawable {
    // Points are fractions of size. For a size of 60 the tick runs (16.2, 31.2) to (25.8, 40.2) to
    // (44.4, 21).
    val path = Path().apply {
        moveTo(0.27f * size, 0.52f * size)
        lineTo(0.43f * size, 0.67f * size)
        lineTo(0.74f * size, 0.35f * size)
    }
    // The PathShape's standard width and height equal size, so the path is scaled to whatever
    // bounds the drawable gets.
    return ShapeDrawable(PathShape(path, size.toFloat(), size.toFloat())).apply {
        intrinsicWidth = size
        intrinsicHeight = size
        paint.color = Color.WHITE
        // STROKE draws the open path as a line; a fill would close it into a triangle.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
        paint.isAntiAlias = true
    }
}
