/*
 * A vertical container that pairs a title text view with a RecyclerView, both taken from one
 * inflated layout. An optional styleable string sets the title's font. The caller supplies the
 * title and the list's layout manager and adapter after construction.
 */
package com.ralvevex.app7282.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.applyFontToTextView

class TitleListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private var mTitleTv: TextView? = null
    private var mRecyclerView: RecyclerView? = null

    init {
        orientation = VERTICAL

        // With this as the root, inflate attaches the layout and returns this view, so both
        // lookups search the new children.
        val itemView = View.inflate(context, R.layout.item_title_recycler_layout, this)
        mTitleTv = itemView.findViewById(R.id.field_title)
        mRecyclerView = itemView.findViewById(R.id.field_recycler)


        if (attrs != null) {
            val tArr = context.obtainStyledAttributes(attrs, R.styleable.TitleListView)

            val style = tArr.getString(0)
            // Both null and empty font names keep the layout's default font.
            if (!TextUtils.isEmpty(style)) {
                mTitleTv?.let {
                    applyFontToTextView(it, style!!)
                }
            }
            tArr.recycle()
        }
    }

    fun setTitle(title: String) {
        // An empty title keeps whatever title was shown before.
        if (title.isNotEmpty()) {
            mTitleTv?.text = title
        }
    }

    fun initRecycler(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>) {
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip a
        // full relayout.
        mRecyclerView?.setHasFixedSize(true)
        mRecyclerView?.layoutManager = layoutManager
        mRecyclerView?.adapter = adapter
    }
}
