package com.ralvevex.app7282.util.extension.view

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Stops a running refresh and clears its spinner, so a paused screen does not come back with a
 * frozen indicator.
 */
fun SwipeRefreshLayout.destroy() {
    isRefreshing = false
    destroyDrawingCache()
    clearAnimation()
}
