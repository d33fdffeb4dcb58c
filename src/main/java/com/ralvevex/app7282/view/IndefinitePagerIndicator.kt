package com.ralvevex.app7282.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.dp2px

/**
 * Dots for the items of a RecyclerView, the selected one larger and darker. At most
 * [MAX_VISIBLE_DOTS] dots are drawn: the row follows the selection, and a dot at an edge of the row
 * is drawn small while more items lie beyond it.
 */
class IndefinitePagerIndicator @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val dotRadius = dp2px(resources, 3f).toFloat()
    private val selectedDotRadius = dp2px(resources, 4f).toFloat()
    private val edgeDotRadius = dp2px(resources, 2f).toFloat()
    private val dotSpacing = dp2px(resources, 12f)

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.placeholder_grey)
    }
    private val selectedDotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.text_color_primary_substance)
    }

    private var recyclerView: RecyclerView? = null
    private var selectedPosition = 0

    private val adapterObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = onItemCountChanged()

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onItemCountChanged()

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onItemCountChanged()
    }

    private val itemCount: Int
        get() = recyclerView?.adapter?.itemCount ?: 0

    /**
     * The recycler's adapter must be set before this call; the dot count then follows its changes.
     */
    fun attachToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView?.adapter?.unregisterAdapterDataObserver(adapterObserver)
        this.recyclerView = recyclerView
        recyclerView.adapter?.registerAdapterDataObserver(adapterObserver)
        onItemCountChanged()
    }

    /**
     * NO_POSITION (no item fully visible) keeps the current selection.
     */
    fun onScrolledRecyclerStateChanged(position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        selectedPosition = position
        invalidate()
    }

    fun resetState() {
        selectedPosition = 0
        invalidate()
    }

    private fun onItemCountChanged() {
        selectedPosition = selectedPosition.coerceIn(0, maxOf(itemCount - 1, 0))
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val dotCount = minOf(itemCount, MAX_VISIBLE_DOTS)
        val desiredWidth = paddingLeft + paddingRight + dotCount * dotSpacing
        val desiredHeight = paddingTop + paddingBottom + (selectedDotRadius * 2).toInt()
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = itemCount
        // With a single item there is nothing to page through.
        if (count <= 1) return

        val dotCount = minOf(count, MAX_VISIBLE_DOTS)
        // The row is shifted so the selection sits in its middle where possible: with 10 items and
        // item 6 selected, items 4 to 8 are drawn.
        val firstVisible = (selectedPosition - dotCount / 2).coerceIn(0, count - dotCount)
        val rowWidth = dotCount * dotSpacing
        val startX = paddingLeft + (width - paddingLeft - paddingRight - rowWidth) / 2f + dotSpacing / 2f
        val centerY = paddingTop + (height - paddingTop - paddingBottom) / 2f

        for (i in 0 until dotCount) {
            val position = firstVisible + i
            val radius = when {
                position == selectedPosition -> selectedDotRadius
                i == 0 && position > 0 -> edgeDotRadius
                i == dotCount - 1 && position < count - 1 -> edgeDotRadius
                else -> dotRadius
            }
            val paint = if (position == selectedPosition) selectedDotPaint else dotPaint
            canvas.drawCircle(startX + i * dotSpacing, centerY, radius, paint)
        }
    }

    companion object {
        private const val MAX_VISIBLE_DOTS = 5
    }
}
