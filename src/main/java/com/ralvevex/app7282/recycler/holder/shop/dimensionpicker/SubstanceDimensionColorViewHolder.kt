/*
 * Binds a color-only option row with no title or divider, so isSelected is ignored. A value equal
 * to white, ignoring case, shows the white background drawable; any other value is parsed and used
 * to tint the circular drawable before it is shown.
 */
package com.ralvevex.app7282.recycler.holder.shop.dimensionpicker

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.shop.productdetails.option.Option
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import de.hdodenhof.circleimageview.CircleImageView

class SubstanceDimensionColorViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    private val circularWhiteBackgroundDrawable: Drawable? = ContextCompat.getDrawable(
        itemView.context,
        R.drawable.background_circular_normal_for_white
    )
    private var circularBackgroundDrawable: Drawable? = ContextCompat.getDrawable(
        itemView.context,
        R.drawable.background_circular_normal
    )

    override fun bind(option: Option, isSelected: Boolean) {
        val value = option.value
        if (value.equals(WHITE_COLOR, ignoreCase = true)) {
            itemView.findViewById<CircleImageView>(R.id.dimensionColorIv)
                .setImageDrawable(circularWhiteBackgroundDrawable)
        } else {
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, such
            // as a malformed hex code or an unknown color name, so the value must be a valid color
            // string.
            colorizeDrawable(circularBackgroundDrawable!!, Color.parseColor(value))
            itemView.findViewById<CircleImageView>(R.id.dimensionColorIv)
                .setImageDrawable(circularBackgroundDrawable)
        }
    }

    companion object {
        private const val WHITE_COLOR = "#ffffff"
    }
}
