/*
 * Sets the shared contract for styling product option chips. Subclasses decide how a text value or
 * a color swatch looks in each PickerValueState, and they run a separate check that can handle
 * white swatches before the normal color path. The two protected helpers do the actual view
 * updates and also set whether the view accepts clicks.
 */
package com.ralvevex.app7282.util.optionpicker

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app7282.util.parseColor

abstract class BaseSetupOptionsPerformer {

    companion object {
        protected const val STROKE_WIDTH = 2
        const val WHITE_COLOR = "#ffffff"
        const val ALPHA = 20f
    }

    abstract fun setupTextValueState(textView: TextView, pickerValueState: PickerValueState, brandColor: Int, rootView: View? = null)

    abstract fun setupColorValueState(pickerValueState: PickerValueState, imageView: ImageView, color: String, brandColor: Int = 0, rootView: View? = null)

    abstract fun setWhiteColorIfNeed(imageView: ImageView, selectedWhiteCircularDrawable: Drawable,
                                     normalWhiteCircularDrawable: Drawable, disableWhiteCircularDrawable: Drawable, pickerValueState: PickerValueState,
                                     color: String,
                                     brandColor: Int = 0, rootView: View? = null): Boolean

    /**
     * Expects a LayerDrawable with a layer whose id is selected_background, and that layer must be
     * a GradientDrawable, or a cast throws ClassCastException. The layer is filled with the parsed
     * color and outlined with a 2-pixel black stroke, so the drawable passed in is changed in
     * place before it is shown.
     */
    protected fun setupOptionColor(imageView: ImageView, color: String, drawable: Drawable, isClickable: Boolean) {
        val layerDrawable = drawable as LayerDrawable
        val selectedBackgroundDrawable = layerDrawable.findDrawableByLayerId(R.id.selected_background)
        (selectedBackgroundDrawable as GradientDrawable).let { circle ->
            circle.setColor(color.parseColor())
            circle.setStroke(STROKE_WIDTH, Color.BLACK)
        }
        imageView.setImageDrawable(drawable)
        imageView.isClickable = isClickable
    }

    protected fun setupWhiteColor(imageView: ImageView, drawable: Drawable, isClickable: Boolean) {
        imageView.setImageDrawable(drawable)
        imageView.isClickable = isClickable
    }

}
