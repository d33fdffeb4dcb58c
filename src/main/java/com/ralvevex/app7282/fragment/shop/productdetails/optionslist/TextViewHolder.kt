/*
 * Binds one text option row. The base ItemViewHolder handles the option and its state, and this
 * holder sets the button's text colors once at creation and shows the option's value on each bind.
 */
package com.ralvevex.app7282.fragment.shop.productdetails.optionslist

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.shop.productdetails.OptionsTable
import com.ralvevex.app7282.model.shop.productdetails.option.Option

class TextViewHolder(root: View, backgroundColors: ColorStateList, textColors : ColorStateList, onClick: (Option) -> Unit) : ItemViewHolder(root, backgroundColors, onClick) {

    private val button : TextView = root.findViewById<TextView>(R.id.button).apply { setTextColor(textColors) }

    override fun bind(optionModel: Option, optionState: OptionsTable.OptionState) {
        super.bind(optionModel, optionState)
        button.text = optionModel.value
    }
}
