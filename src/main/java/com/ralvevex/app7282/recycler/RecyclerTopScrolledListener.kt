/*
 * Calls the listener on each scroll event where the first visible position plus the attached child
 * count reaches the adapter's item count, that is, when the end of the list is on screen.
 */
package com.ralvevex.app7282.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerTopScrolledListener(private val layoutManager: LinearLayoutManager,
                                  private val listener: TopScrolledListener) : RecyclerView.OnScrollListener() {

    interface TopScrolledListener {
        fun onScrolled()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

        // Example: first 0, 5 children and 5 items gives 5 >= 5, so a list that fits on screen
        // fires on every scroll callback.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            listener.onScrolled()
        }
    }
}
