/*
 * Builds button backgrounds and a text colour list in code, from a BrandGradient or from one
 * colour int. Each builder makes two fresh drawables, one for the pressed state and one for the
 * rest, and pairs them in pressedStates. roundedShape makes the default rounded rectangle.
 * gradientShape puts the gradient colours on that shape, or on a mutated copy of a shape resource.
 * The Resources and Button extension versions only forward to the top-level functions.
 * colorizeButtonComponentsBg is different: it recolours a button that already exists instead of
 * building a drawable.
 */
package com.ralvevex.app7282.util.stylefactory

import android.R.attr.state_pressed
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.widget.Button
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import com.ralvevex.app7282.model.settings.brandgradient.BrandGradient
import com.ralvevex.app7282.model.settings.brandgradient.colors
import com.ralvevex.app7282.util.dp2px
import com.ralvevex.app7282.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app7282.util.extension.android.colorizeBackgroundStroke

/**
 * Corner radius shared by every rounded shape here; it goes through dp2px each time a shape is
 * built.
 */
private const val BUTTON_CORNER_RADIUS_DP = 24f
/**
 * Outline thickness in dp, used as the inset of the white layer in substanceButtonStrokeBg and as
 * the stroke width in blueberryBorderedButtonBg.
 */
private const val BORDER_WIDTH_DP = 1f

/**
 * Alpha of a pressed button: the same look, a little see-through.
 */
private const val PRESSED_ALPHA = 0xB3

/**
 * The brand gradient on a rounded button, see-through while pressed. shapeRes, a <shape>
 * drawable, gives the outline instead of the default rounded rectangle.
 */
@JvmOverloads
fun substanceButtonBg(resources: Resources,
                      gradient: BrandGradient,
                      orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
                      @DrawableRes shapeRes: Int? = null): StateListDrawable =
    pressedStates(
        pressed = gradientShape(resources, gradient, orientation, shapeRes).apply { alpha = PRESSED_ALPHA },
        normal = gradientShape(resources, gradient, orientation, shapeRes)
    )

@JvmName("substanceButtonBgOf")
fun Resources.substanceButtonBg(gradient: BrandGradient,
                                orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT): StateListDrawable =
    substanceButtonBg(this, gradient, orientation, null)

/**
 * A white rounded button outlined with the brand gradient; filled with the gradient while pressed.
 */
fun substanceButtonStrokeBg(resources: Resources, gradient: BrandGradient): StateListDrawable {
    // Computed once and used for all four insets, so the ring has the same width on every side.
    val border = dp2px(resources, BORDER_WIDTH_DP)
    // Layer 0 is the full gradient shape and layer 1 is a white rounded shape drawn over it; only
    // the strip of gradient left uncovered by the inset white layer stays visible.
    val outline = LayerDrawable(arrayOf(
        gradientShape(resources, gradient, GradientDrawable.Orientation.LEFT_RIGHT, null),
        roundedShape(resources).apply { setColor(Color.WHITE) }
    ))
    // Index 1 is the white layer. Insetting index 0 instead would let the white layer cover the
    // gradient completely.
    outline.setLayerInset(1, border, border, border, border)
    // The pressed state gets its own new gradient shape rather than reusing layer 0 of outline, so
    // the two states do not share one drawable instance.
    return pressedStates(
        pressed = gradientShape(resources, gradient, GradientDrawable.Orientation.LEFT_RIGHT, null),
        normal = outline
    )
}

/**
 * Same signature as the top-level substanceButtonStrokeBg(Resources, BrandGradient) on the JVM, so
 * this extension needs a distinct JVM name.
 */
@JvmName("substanceButtonStrokeBgOf")
fun Resources.substanceButtonStrokeBg(gradient: BrandGradient): StateListDrawable =
    substanceButtonStrokeBg(this, gradient)

/**
 * The brand gradient for the background of a profile tab.
 */
fun Resources.substanceTabViewBg(gradient: BrandGradient, orientation: GradientDrawable.Orientation): Drawable =
    gradientShape(this, gradient, orientation, null)

/**
 * A rounded button outlined in brandColor; filled with it while pressed.
 */
fun blueberryBorderedButtonBg(resources: Resources, @ColorInt brandColor: Int): StateListDrawable =
    pressedStates(
        pressed = roundedShape(resources).apply { setColor(brandColor) },
        normal = roundedShape(resources).apply {
            // With a transparent fill, only the stroke shows brandColor and whatever is behind the
            // button shows through inside it.
            setColor(Color.TRANSPARENT)
            setStroke(dp2px(resources, BORDER_WIDTH_DP), brandColor)
        }
    )

/**
 * Text color for blueberryBorderedButtonBg: brandColor, white while pressed.
 */
fun borderedButtonTextColor(@ColorInt brandColor: Int): ColorStateList =
    ColorStateList(arrayOf(intArrayOf(state_pressed), intArrayOf()), intArrayOf(Color.WHITE, brandColor))

/**
 * A rounded button filled with color, see-through while pressed.
 */
fun filledRoundedButtonBg(resources: Resources, @ColorInt color: Int): StateListDrawable =
    pressedStates(
        pressed = roundedShape(resources).apply {
            // The colour is set first and the alpha after it. With PRESSED_ALPHA at 0xB3, that is
            // 179 of 255.
            setColor(color)
            alpha = PRESSED_ALPHA
        },
        normal = roundedShape(resources).apply { setColor(color) }
    )

/**
 * Recolors the fill and the outline of the button's <shape> background, and its text.
 */
fun colorizeButtonComponentsBg(button: Button, @ColorInt backgroundColor: Int, @ColorInt strokeColor: Int, @ColorInt textColor: Int) {
    // The three calls are independent of one another; the first two work on the button's existing
    // background rather than setting a new one.
    button.colorizeBackgroundShape(backgroundColor)
    button.colorizeBackgroundStroke(strokeColor)
    button.setTextColor(textColor)
}

/**
 * Compiles to the same static signature as the top-level function (Button, int, int, int), so it
 * needs its own JVM name.
 */
@JvmName("colorizeButtonComponentsBgOf")
fun Button.colorizeButtonComponentsBg(@ColorInt backgroundColor: Int, @ColorInt strokeColor: Int, @ColorInt textColor: Int) =
    colorizeButtonComponentsBg(this, backgroundColor, strokeColor, textColor)

/**
 * StateListDrawable uses the first state that matches, in the order the states were added. The
 * empty state array matches every state, so it must be added last; otherwise the pressed drawable
 * would never show.
 */
private fun pressedStates(pressed: Drawable, normal: Drawable): StateListDrawable =
    StateListDrawable().apply {
        addState(intArrayOf(state_pressed), pressed)
        addState(intArrayOf(), normal)
    }

/**
 * Returns a new GradientDrawable on each call, so callers can set its colour or alpha without
 * touching any other shape.
 */
private fun roundedShape(resources: Resources): GradientDrawable =
    GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = dp2px(resources, BUTTON_CORNER_RADIUS_DP).toFloat()
    }

/**
 * Uses the shape resource when shapeRes is given and the default rounded rectangle otherwise, then
 * sets the orientation and colours on it.
 */
private fun gradientShape(resources: Resources,
                          gradient: BrandGradient,
                          orientation: GradientDrawable.Orientation,
                          @DrawableRes shapeRes: Int?): GradientDrawable {
    // mutate() keeps orientation and colour changes off other drawables loaded from the same
    // resource. A null from getDrawable fails at !!, and a resource that is not a shape fails at
    // the cast.
    val shape = shapeRes?.let { ResourcesCompat.getDrawable(resources, it, null)!!.mutate() as GradientDrawable }
        ?: roundedShape(resources)
    return shape.apply {
        // `this.` is needed because, inside apply, a bare `orientation` would mean the parameter.
        this.orientation = orientation
        // The colours come from gradient.colors().
        colors = gradient.colors()
    }
}
