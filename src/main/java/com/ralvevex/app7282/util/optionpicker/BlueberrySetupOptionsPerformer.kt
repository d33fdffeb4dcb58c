/*
 * Styles option chips in one visual theme. Text values get a recolored background and a text color
 * chosen by state. Color swatches first go through the white check and otherwise get a colored
 * circle. Both paths look up their drawables through util getters on each call and finish by
 * setting clickability, so disabled values cannot be tapped.
 */
package com.ralvevex.app7282.util.optionpicker

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app7282.util.getColorDisableWhiteDrawable
import com.ralvevex.app7282.util.getColorNormalDrawable
import com.ralvevex.app7282.util.getColorNormalWhiteDrawable
import com.ralvevex.app7282.util.getColorSelectedColorDrawable
import com.ralvevex.app7282.util.getColorSelectedWhiteDrawable
import com.ralvevex.app7282.util.getNormalDrawable
import com.ralvevex.app7282.util.extension.android.colorizeDrawable

class BlueberrySetupOptionsPerformer : BaseSetupOptionsPerformer() {

    override fun setupTextValueState(textView: TextView, pickerValueState: PickerValueState, brandColor: Int, rootView: View?) {
        val normalDrawable = getNormalDrawable(textView.context)
        // Only the selected state uses the brand color, as the background fill with white text.
        // Disabled and unselected both keep a white background and differ only in text color and
        // clickability.
        when (pickerValueState) {
            PickerValueState.DISABLE -> setupBlueberryTextOption(textView,
                normalDrawable,
                Color.WHITE,
                ContextCompat.getColor(textView.context, R.color.text_dimension_item_disable),
                false)
            PickerValueState.UNSELECTED -> setupBlueberryTextOption(textView,
                normalDrawable,
                Color.WHITE,
                ContextCompat.getColor(textView.context, R.color.text_blue_grey_2),
                true)
            PickerValueState.SELECTED -> setupBlueberryTextOption(textView, normalDrawable, brandColor, Color.WHITE, true)
        }
    }

    /**
     * Changes the given drawable through colorizeDrawable, then assigns that same instance as the
     * background.
     */
    private fun setupBlueberryTextOption(textView: TextView, drawable: Drawable, @ColorInt drawableColor: Int, @ColorInt textColor: Int, isClickable: Boolean) {
        drawable.colorizeDrawable(drawableColor)
        textView.background = drawable
        textView.setTextColor(textColor)
        textView.isClickable = isClickable
    }

    override fun setupColorValueState(pickerValueState: PickerValueState, imageView: ImageView, color: String, brandColor: Int, rootView: View?) {
        val normalColorDrawable = getColorNormalDrawable(imageView.context)
        val whiteNormalColorDrawable = getColorNormalWhiteDrawable(imageView.context)
        val whiteDisableColorDrawable = getColorDisableWhiteDrawable(imageView.context)
        val selectedWhiteColorDrawable = getColorSelectedWhiteDrawable(imageView.context)
        val selectedColorDrawable = getColorSelectedColorDrawable(imageView.context)
        // The white check runs first. When it returns true, the view already holds one of the
        // white drawables, and the switch below must be skipped or setupOptionColor would
        // overwrite it. brandColor and rootView fall back to the defaults declared in the base
        // class.
        val isColorSetup = setWhiteColorIfNeed(imageView, selectedWhiteColorDrawable, whiteNormalColorDrawable, whiteDisableColorDrawable,
            pickerValueState, color)
        if (isColorSetup) return

        when (pickerValueState) {
            PickerValueState.DISABLE -> {
                // Make the disabled color circle mostly transparent
                normalColorDrawable.alpha = ALPHA.toInt()
                // With ALPHA at 20, the circle's alpha is 20 of 255, about 8% opacity, and the
                // chip is made non-clickable.
                setupOptionColor(imageView, color, normalColorDrawable, false)
            }
            PickerValueState.UNSELECTED -> setupOptionColor(imageView, color, normalColorDrawable, true)
            PickerValueState.SELECTED ->
                setupOptionColor(imageView, color, selectedColorDrawable, true)
        }
    }

    override fun setWhiteColorIfNeed(imageView: ImageView, selectedWhiteCircularDrawable: Drawable, normalWhiteCircularDrawable: Drawable, disableWhiteCircularDrawable: Drawable,
                                     pickerValueState: PickerValueState, color: String, brandColor: Int, rootView: View?): Boolean {
        // Matches only the exact lowercase string #ffffff, so another spelling such as #FFFFFF
        // takes the normal color path. It returns true whenever it has styled the view, which
        // tells the caller to stop.
        if (color == WHITE_COLOR) {
            when (pickerValueState) {
                PickerValueState.DISABLE -> setupWhiteColor(imageView, disableWhiteCircularDrawable, false)
                PickerValueState.UNSELECTED -> setupWhiteColor(imageView, normalWhiteCircularDrawable, true)
                PickerValueState.SELECTED -> setupWhiteColor(imageView, selectedWhiteCircularDrawable, true)
            }
            return true
        }
        return false
    }

}
