/*
 * A comment text view that collapses to three lines and expands to its full line count. Tapping
 * either the text or the arrow runs the same listener. The listener reads the current `maxLines`
 * to decide the direction, animates `maxLines` toward the target, and swaps the chevron icon.
 * Optional attributes set the text color and font when the view is built.
 */
package com.ralvevex.app7282.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.applyFontToTextView
import com.ralvevex.app7282.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view

class ReverseExpandableTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {


    companion object {
        private const val DURATION = 100
        /**
         * Property name the animator passes to the text view's maxLines setter on each frame.
         */
        private const val MAX_LINES = "maxLines"
        private const val MAX_VISIBLE_LINE_COUNT = 3
    }

    private val textView by view<NoScrollTextView>(R.id.user_comment)
    private val showMoreArrow by view<ImageView>(R.id.show_more_btn)

    private val onClickListener = View.OnClickListener {
        // Three or fewer lines means collapsed, so expand; e.g. an eight-line comment goes from 3
        // to 8 lines, and the next tap sees 8 > 3 and shrinks it back to 3.
        if (textView.maxLines <= MAX_VISIBLE_LINE_COUNT) {
            animateTextView(textView, textView.lineCount)
            showMoreArrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_chevron_up))
        } else {
            animateTextView(textView, MAX_VISIBLE_LINE_COUNT)
            showMoreArrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_chevron_down))
        }
    }

    init {
        inflate(getContext(), R.layout.content_reverse_expandable_text, this)
        orientation = VERTICAL

        textView.setOnClickListener(onClickListener)
        showMoreArrow.setOnClickListener(onClickListener)

        if (attrs != null) {
            val tArr = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView)

            // -1 marks an unset color attribute, leaving the layout's color in place.
            val textColor = tArr.getColor(1, -1)
            if (textColor != -1)
                textView.setTextColor(textColor)

            val textStyle = tArr.getString(0)
            if (textStyle != null)
                applyFontToTextView(textView, textStyle)

            tArr.recycle()
        }
    }

    /**
     * Animating maxLines over 100 ms grows or shrinks the visible height line by line instead of
     * jumping.
     */
    private fun animateTextView(tv: TextView, numLines: Int) {
        ObjectAnimator.ofInt(tv, MAX_LINES, numLines).setDuration(DURATION.toLong()).start()
    }

    fun setText(text: String?) {
        textView.text = text
        // Links are applied after the text is assigned, since they work on the current text.
        textView.makeTextViewWithHyperlink()
        // A null text hides the whole widget rather than showing an empty box.
        setVisible(text != null)
    }
}
