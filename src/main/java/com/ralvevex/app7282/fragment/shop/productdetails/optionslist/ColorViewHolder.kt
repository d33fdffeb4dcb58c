/*
 * Shows a colour option: the base holder sets the checked and enabled state and the click handler,
 * then this one tints the image with the option's value read as a colour string.
 */
package com.ralvevex.app7282.fragment.shop.productdetails.optionslist

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.shop.productdetails.OptionsTable
import com.ralvevex.app7282.model.shop.productdetails.option.Option

class ColorViewHolder(root: View,
                      backGroundColorStateList: ColorStateList,
                      onClick: (Option) -> Unit) : ItemViewHolder(root, backGroundColorStateList, onClick) {
    private val imageView: ImageView = root.findViewById(R.id.button)

    override fun bind(optionModel: Option, optionState: OptionsTable.OptionState) {
        super.bind(optionModel, optionState)
        // Color.parseColor throws IllegalArgumentException if the value is not a colour string it
        // accepts. For example, "#FF0000" gives red.
        imageView.imageTintList = ColorStateList(arrayOf(intArrayOf(0)),
                intArrayOf(Color.parseColor(optionModel.value)))
    }
}
