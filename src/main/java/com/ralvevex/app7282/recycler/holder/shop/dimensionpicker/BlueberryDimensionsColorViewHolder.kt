/*
 * Binds a color option row: the option name goes into the title and the value, a color string,
 * picks the swatch. White, matched without regard to case, gets its own white background drawable;
 * any other value tints the shared circular drawable and shows it. The divider is hidden on the
 * selected row and shown on the others.
 */
package com.ralvevex.app7282.recycler.holder.shop.dimensionpicker

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.shop.productdetails.option.Option
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.parseColor
import de.hdodenhof.circleimageview.CircleImageView
import timber.log.Timber

class BlueberryDimensionsColorViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    /**
     * Both drawables are loaded once per holder and reused across binds.
     */
    private val circularWhiteBackgroundDrawable: Drawable? = ContextCompat.getDrawable(
        itemView.context,
        R.drawable.background_circular_normal_for_white
    )
    private val circularBackgroundDrawable: Drawable? = ContextCompat.getDrawable(
        itemView.context,
        R.drawable.background_circular_normal
    )

    override fun bind(option: Option, isSelected: Boolean) {
        val dimensionTitleTv = itemView.findViewById<TextView>(R.id.dimensionTitleTv)
        dimensionTitleTv.text = option.name
        val value = option.value
        // For example "#FFFFFF" and "#ffffff" both take the white branch, while "#ff0000" goes on
        // to be tinted.
        if (value.equals(WHITE_COLOR, ignoreCase = true)) {
            itemView.findViewById<CircleImageView>(R.id.dimensionValueTv)
                .setImageDrawable(circularWhiteBackgroundDrawable)
        } else {
            Timber.d("ColorTag%s", value)
            // The circular drawable is tinted in place with the parsed color before it is set on
            // the swatch view.
            colorizeDrawable(circularBackgroundDrawable!!, parseColor(value))
            itemView.findViewById<CircleImageView>(R.id.dimensionValueTv)
                .setImageDrawable(circularBackgroundDrawable)
        }
        val itemDivider = itemView.findViewById<View>(R.id.itemDivider)
        itemDivider.setVisible(!isSelected)
    }

    companion object {
        private const val WHITE_COLOR = "#ffffff"
    }
}
