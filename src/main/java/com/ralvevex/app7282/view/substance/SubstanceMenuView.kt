/*
 * Inflates a fixed row layout into itself and keeps its icon and label views, which callers fill
 * from resource ids.
 */
package com.ralvevex.app7282.view.substance

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ralvevex.app7282.R

/**
 * A Substance menu entry: an icon followed by its label, in one row.
 */
class SubstanceMenuView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val iconView: ImageView
    private val textView: TextView

    init {
        orientation = HORIZONTAL
        // Centres the icon and the label vertically against each other, whatever their heights.
        gravity = Gravity.CENTER_VERTICAL
        inflate(context, R.layout.content_substance_menu_view, this)
        // These are looked up only after inflate, because the children exist only once the layout
        // has been added.
        iconView = findViewById(R.id.substance_menu_icon)
        textView = findViewById(R.id.substance_menu_text)
    }

    fun setText(@StringRes textRes: Int) {
        textView.setText(textRes)
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        iconView.setImageResource(iconRes)
    }
}
