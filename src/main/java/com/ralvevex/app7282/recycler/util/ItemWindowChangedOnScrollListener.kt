/*
 * Reports the range of fully visible item positions each time scrolling stops, but only when the
 * range differs from the last one reported.
 */
package com.ralvevex.app7282.recycler.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ItemWindowChangedOnScrollListener(
        val layoutManager: LinearLayoutManager,
        val onItemWindowChanged: (Pair<Int, Int>) -> Unit)
    : RecyclerView.OnScrollListener() {

    /**
     * Both fields start at -1. If nothing is fully visible at the first stop, both positions are
     * also -1, so nothing is reported.
     */
    @Volatile var previousFirstPosition: Int = -1
    @Volatile var previousLastPosition: Int = -1

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Scrolling and flinging are ignored, and only a settled list is checked.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return
        }
        // Either position can be -1 when no item is fully visible.
        val firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
        if (firstPosition != previousFirstPosition || lastPosition != previousLastPosition) {
            onItemWindowChanged.invoke(Pair(firstPosition, lastPosition))
            previousFirstPosition = firstPosition
            previousLastPosition = lastPosition
        }
    }
}
