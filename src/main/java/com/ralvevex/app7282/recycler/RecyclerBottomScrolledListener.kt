/*
 * Calls the listener whenever a scroll event ends with the last adapter item inside the visible
 * window of a LinearLayoutManager list. Nothing is remembered between events, so the callback
 * repeats on every scroll while the bottom stays reached.
 */
package com.ralvevex.app7282.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerBottomScrolledListener constructor(private val layoutManager: LinearLayoutManager,
                                                 private val listener: BottomScrolledListener) : RecyclerView.OnScrollListener() {

    interface BottomScrolledListener {
        fun onScrolled()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

        // Example: first visible 17, 3 attached children, 20 items gives 20 >= 20, so it fires. An
        // empty list gives -1 + 0 >= 0, which is false.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            listener.onScrolled()
        }
    }
}
