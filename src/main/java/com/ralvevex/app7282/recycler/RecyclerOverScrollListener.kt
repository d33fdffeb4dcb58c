/*
 * Invokes the lambda on each scroll event in which the last adapter position is on screen.
 * onScrolled reads the item count, asks getLastVisiblePosition for the furthest visible position,
 * and compares the two. No state is kept, so the lambda fires repeatedly while the end remains
 * visible.
 */
package com.ralvevex.app7282.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class RecyclerOverScrollListener(private val layoutManager: RecyclerView.LayoutManager,
                                 private val onOverScrollListener: () -> Unit) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val totalItemCount = layoutManager.itemCount
        val lastVisibleItemPosition = getLastVisiblePosition(layoutManager)
        // With 20 items the end counts as reached once position 19 is visible. An empty list gives
        // -1 >= -1 and also fires.
        val reachedEnd = lastVisibleItemPosition >= totalItemCount - 1
        if (reachedEnd) {
            onOverScrollListener.invoke()
        }
    }

    /**
     * GridLayoutManager passes as a LinearLayoutManager subclass. Any other manager type throws
     * IllegalArgumentException on the first scroll.
     */
    private fun getLastVisiblePosition(layoutManager: RecyclerView.LayoutManager): Int {
        return when (layoutManager) {
            is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
            is StaggeredGridLayoutManager -> {
                // Passing null lets the manager allocate one last-visible position per span. The
                // largest of these is the furthest item shown.
                val lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null)

                lastVisibleItemPositions.max()!!
            }
            else -> throw IllegalArgumentException("Only LinearLayoutManager and StaggeredGridLayoutManager are supported yet. " +
                    "But got ${layoutManager.javaClass.simpleName}")
        }
    }
}
