/*
 * Shows one color option of a cart product as its name and a round swatch filled with the option's
 * value parsed as a color. A swatch for the exact value "#ffffff" gets a black border of width 1,
 * and every other value gets width 0. Both branches set the border, so a recycled holder never
 * keeps the previous option's outline.
 */
package com.ralvevex.app7282.recycler.holder.shop.cart

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.shop.productdetails.option.Option
import com.ralvevex.app7282.util.extension.android.colorizeBackgroundShape

import de.hdodenhof.circleimageview.CircleImageView

class ItemSubstanceColorOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(option: Option) {
        with(itemView) {
            findViewById<TextView>(R.id.optionNameTv).text = option.name

            // The comparison is exact and case-sensitive: "#FFFFFF" takes the else branch and gets
            // no border.
            if (option.value == WHITE_COLOR) {
                setupColorBorder(
                    BORDER_WIDTH,
                    Color.BLACK,
                    this
                )
            } else {
                setupColorBorder(
                    0,
                    Color.WHITE,
                    this
                )
            }

            with(findViewById<CircleImageView>(R.id.dimensionColor)) {
                // Color.parseColor throws IllegalArgumentException for a value in a format it does
                // not accept.
                val color: Int = Color.parseColor(option.value)
                colorizeBackgroundShape(this, color)
            }
        }
    }

    private fun setupColorBorder(width: Int, color: Int, itemView: View) {
        itemView.findViewById<CircleImageView>(R.id.dimensionColor).borderWidth = width
        itemView.findViewById<CircleImageView>(R.id.dimensionColor).borderColor = color
    }

    companion object {
        private const val WHITE_COLOR = "#ffffff"
        private const val BORDER_WIDTH = 1
    }
}
