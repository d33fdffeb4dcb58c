/*
 * Base view holder for one option button in the picker list. At construction it recolours the
 * button's state-list background from the given ColorStateList. Each bind sets the checked and
 * enabled state from the option's OptionState and routes clicks to onClick with that option.
 * Subclasses add their own content but must call super.bind.
 */
package com.ralvevex.app7282.fragment.shop.productdetails.optionslist

import android.content.res.ColorStateList
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.Checkable

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.shop.productdetails.OptionsTable
import com.ralvevex.app7282.model.shop.productdetails.option.Option

open class ItemViewHolder(root: View,
                          backgroundColorStateList: ColorStateList,
                          private val onClick: (Option) -> Unit
) : RecyclerView.ViewHolder(root) {
    private val button: View = root.findViewById(R.id.button)
    /**
     * The view with id button must implement Checkable, or this cast throws.
     */
    private val checkable = button as Checkable

    init {
        applyBackgroundColorToButton(backgroundColorStateList)
    }

    private fun applyBackgroundColorToButton(backgroundColorStateList: ColorStateList) {
        // mutate keeps the recolouring from touching other buttons that share the same background
        // resource.
        val buttonBackground = button.background.mutate() as StateListDrawable
        val child = buttonBackground.constantState as DrawableContainer.DrawableContainerState
        // The background must be a StateListDrawable with at least three GradientDrawable
        // children. The first child gets the fill colour, and the second and third get a 2-pixel
        // stroke in the same colours.
        val children = child.children
        (children[0] as GradientDrawable).setColor(backgroundColorStateList)
        (children[2] as GradientDrawable).setStroke(2, backgroundColorStateList)
        (children[1] as GradientDrawable).setStroke(2, backgroundColorStateList)
    }

    @CallSuper
    open fun bind(optionModel: Option, optionState: OptionsTable.OptionState) {
        checkable.isChecked = optionState == OptionsTable.OptionState.SELECTED
        button.apply {
            isEnabled = optionState != OptionsTable.OptionState.DISABLED
            // The listener is set again on every bind, so a recycled holder reports the option it
            // currently shows. A disabled button does not deliver clicks.
            setOnClickListener { onClick.invoke(optionModel) }
        }
    }
}
