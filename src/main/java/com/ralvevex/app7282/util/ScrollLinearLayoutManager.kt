/*
 * A LinearLayoutManager whose horizontal scrolling can be switched off at runtime, while vertical
 * scrolling is left unchanged.
 */
package com.ralvevex.app7282.util

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class  ScrollLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
        LinearLayoutManager(context, orientation, reverseLayout) {

    private var isScrollEnabled = true

    fun setScrollEnabled(flag: Boolean) {
        isScrollEnabled = flag
    }

    /**
     * Returns false whenever scrolling is disabled; otherwise it defers to the orientation check.
     */
    override fun canScrollHorizontally(): Boolean {
        return isScrollEnabled && super.canScrollHorizontally()
    }

}
