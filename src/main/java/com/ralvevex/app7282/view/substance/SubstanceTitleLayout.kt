package com.ralvevex.app7282.view.substance

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewParent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.extension.android.setVisible
import kotlin.math.abs

/**
 * The Substance header of a profile or business: a round image, the title and the location below
 * it. Inside an AppBarLayout it can fade out as the bar collapses (see [isCollapsible]).
 */
class SubstanceTitleLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val imageView: ImageView
    private val titleView: TextView
    private val locationView: TextView

    private var appBarLayout: AppBarLayout? = null

    /**
     * While true, the header's opacity follows the enclosing AppBarLayout: fully shown when expanded,
     * gone from view when collapsed. Setting it to false shows the header fully again.
     */
    var isCollapsible: Boolean = false
        set(value) {
            field = value
            if (!value) alpha = 1f
        }

    private val offsetListener = object : AppBarLayout.OnOffsetChangedListener {
        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            if (!isCollapsible) return
            val scrollRange = appBarLayout.totalScrollRange
            alpha = if (scrollRange == 0) 1f else 1f - abs(verticalOffset).toFloat() / scrollRange
        }
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        inflate(context, R.layout.content_substance_title_layout, this)
        imageView = findViewById(R.id.substance_title_image)
        titleView = findViewById(R.id.substance_title_text)
        locationView = findViewById(R.id.substance_title_location)
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    /**
     * A null or empty location hides the location line.
     */
    fun setLocation(location: CharSequence?) {
        locationView.text = location
        locationView.setVisible(!location.isNullOrEmpty())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        appBarLayout = findAppBarLayout(parent)?.also { it.addOnOffsetChangedListener(offsetListener) }
    }

    override fun onDetachedFromWindow() {
        appBarLayout?.removeOnOffsetChangedListener(offsetListener)
        appBarLayout = null
        super.onDetachedFromWindow()
    }

    private fun findAppBarLayout(parent: ViewParent?): AppBarLayout? {
        var current = parent
        while (current != null) {
            if (current is AppBarLayout) return current
            current = current.parent
        }
        return null
    }
}
