/*
 * Wraps another spinner adapter and adds a placeholder row at position 0 that shows nothingText
 * while no real item is chosen. Every other position is shifted down by EXTRA before it is passed
 * to the wrapped adapter. Each row's text gets the same font, colour and size. Data-change
 * observers are registered straight on the wrapped adapter, so its updates reach the spinner.
 */
package com.ralvevex.app7282.adapter

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import android.widget.SpinnerAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.dp2px

class NothingSelectedSpinnerAdapter(
        private val adapter: SpinnerAdapter,
        private val nothingSelectedLayout: Int,
        private val nothingSelectedDropdownLayout: Int,
        private val context: Context,
        private val nothingText: String
) : SpinnerAdapter, ListAdapter {

    /**
     * Passes -1 as the dropdown layout, which makes getDropDownView return an empty View for the
     * placeholder row.
     */
    constructor(
            spinnerAdapter: SpinnerAdapter,
            nothingSelectedLayout: Int,
            context: Context,
            nothingText: String
    ) : this(spinnerAdapter, nothingSelectedLayout, -1, context, nothingText)

    companion object {
        private const val EXTRA = 1
        private const val HORIZONTAL_PADDING = 10
        private const val FONT_SIZE = 14
    }

    private val layoutInflater = LayoutInflater.from(context)
    private val font: Typeface? = ResourcesCompat.getFont(context, R.font.montserrat_regular)

    /**
     * convertView is never reused: each call either inflates a new view or asks the wrapped
     * adapter for one. Both kinds of view are expected to hold a TextView with id text1, which
     * receives the styling.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val tv: TextView
        if (position == 0) {
            view = getNothingSelectedView(parent)
            tv = view.findViewById(android.R.id.text1)
            tv.text = nothingText
        } else {
            view = adapter.getView(position - EXTRA, null, parent)
            tv = view.findViewById(android.R.id.text1)
        }
        // Only the left padding is cleared; top, right and bottom keep the padding the layout
        // gave.
        view.setPadding(0, view.paddingTop, view.paddingRight, view.paddingBottom)
        tv.typeface = font
        tv.setTextColor(ContextCompat.getColor(context, R.color.text_dark_blue_grey))
        tv.textSize = FONT_SIZE.toFloat()
        return view
    }

    private fun getNothingSelectedView(parent: ViewGroup): View = layoutInflater.inflate(nothingSelectedLayout, parent, false)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        if (position == 0) {
            return if (nothingSelectedDropdownLayout == -1) {
                View(context)
            } else {
                getNothingSelectedDropdownView(parent)
            }
        }

        val view = adapter.getDropDownView(position - EXTRA, null, parent)
        with(view.findViewById<TextView>(android.R.id.text1)) {
            typeface = font
            setTextColor(ContextCompat.getColor(this@NothingSelectedSpinnerAdapter.context, R.color.text_dark_blue_grey))

            val resources = this@NothingSelectedSpinnerAdapter.context.resources
            // The dropdown text gets HORIZONTAL_PADDING dp, which is 10, on both its left and
            // right sides, converted by dp2px.
            setPadding(resources.dp2px(HORIZONTAL_PADDING.toFloat()), view.paddingTop,
                    resources.dp2px(HORIZONTAL_PADDING.toFloat()), view.paddingBottom)
            textSize = FONT_SIZE.toFloat()
        }

        return view
    }

    private fun getNothingSelectedDropdownView(parent: ViewGroup): View = layoutInflater.inflate(nothingSelectedDropdownLayout, parent, false)

    override fun getCount(): Int {
        val count = adapter.count
        // An empty wrapped adapter yields 0, so no lone placeholder appears; otherwise one row is
        // added, so for example 3 items give 4 rows.
        return if (count == 0) count else count + EXTRA
    }

    override fun getItem(position: Int): Any? = if (position == 0) null else adapter.getItem(position - EXTRA)

    /**
     * Real rows take the wrapped adapter's id, and the placeholder gets 0 - EXTRA, which is -1.
     */
    override fun getItemId(position: Int): Long = if (position >= 1) adapter.getItemId(position - EXTRA) else (position - EXTRA).toLong()

    override fun hasStableIds(): Boolean = adapter.hasStableIds()

    override fun getItemViewType(position: Int): Int = 0

    override fun getViewTypeCount(): Int = 1

    override fun isEmpty(): Boolean = adapter.isEmpty

    override fun registerDataSetObserver(observer: DataSetObserver) = adapter.registerDataSetObserver(observer)

    override fun unregisterDataSetObserver(observer: DataSetObserver) = adapter.unregisterDataSetObserver(observer)

    override fun areAllItemsEnabled(): Boolean = false

    /**
     * The placeholder row cannot be picked, which is also why areAllItemsEnabled returns false.
     */
    override fun isEnabled(position: Int): Boolean = position != 0
}
