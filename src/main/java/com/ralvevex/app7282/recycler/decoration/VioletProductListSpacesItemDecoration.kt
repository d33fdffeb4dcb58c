/*
 * Works out the offsets around each cell of a grid list that has gridSize columns: outer top and
 * bottom spacing for the first and last rows, outer side spacing for the first and last columns,
 * and inner spacing between cells. Each cell's row and column come from its adapter position. The
 * needLeftSpacing flag carries state from one call to the next, so the middle-column result
 * depends on the first-column item having been measured just before it.
 */
package com.ralvevex.app7282.recycler.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * sizeGridSpacingInside is the gap between cells, sizeGridSpacingTopBottom the outer vertical
 * margin and sizeGridSpacingRightLeft the outer side margin, all in pixels.
 */
class VioletProductListSpacesItemDecoration(private val sizeGridSpacingInside: Int,
                                            private val sizeGridSpacingTopBottom: Int,
                                            private val sizeGridSpacingRightLeft: Int,
                                            private val gridSize: Int)
    : RecyclerView.ItemDecoration() {

    /**
     * Set by a first-column item and cleared by every other branch, so only the item right after
     * it takes the needLeftSpacing branch.
     */
    private var needLeftSpacing = false

    override fun getItemOffsets(outRect: Rect, view: View,
                                parent: RecyclerView, state: RecyclerView.State) {
        // Width left for cells once the gridSize - 1 inner gaps are removed.
        val totalSpace = parent.width.toFloat() - sizeGridSpacingInside.toFloat() * (gridSize - 1)
        // Per-cell width lost to the gaps, kept as an integer: with width 1000, inside 10 and
        // gridSize 3, totalSpace is 980 and rightThird = 333 - 326 = 7.
        val rightThird = parent.width / gridSize - (totalSpace / gridSize).toInt()
        val position = (view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition

        // The first row gets the outer top margin; later rows get the inner gap.
        if (position < gridSize) {
            outRect.top = sizeGridSpacingTopBottom
        } else {
            outRect.top = sizeGridSpacingInside
        }

        // First column: outer margin on the left and rightThird on the right.
        if (position % gridSize == 0) {
            outRect.left = sizeGridSpacingRightLeft
            outRect.right = rightThird
            needLeftSpacing = true
        } else if ((position + 1) % gridSize == 0) {
            needLeftSpacing = false
            outRect.right = sizeGridSpacingRightLeft
            outRect.left = rightThird
        } else if (needLeftSpacing) {
            // With gridSize 3, position 1 lands here, and (1 + 2) % 3 == 0, so both sides get
            // inside - rightThird.
            needLeftSpacing = false
            outRect.left = sizeGridSpacingInside - rightThird
            if ((position + 2) % gridSize == 0) {
                outRect.right = sizeGridSpacingInside - rightThird
            } else {
                outRect.right = sizeGridSpacingInside / 2
            }
        } else if ((position + 2) % gridSize == 0) {
            needLeftSpacing = false
            outRect.left = sizeGridSpacingInside / 2
            outRect.right = sizeGridSpacingInside - rightThird
        } else {
            needLeftSpacing = false
            outRect.left = sizeGridSpacingInside / 2
            outRect.right = sizeGridSpacingInside / 2
        }

        val currentItemPosition = parent.getChildAdapterPosition(view)
        // The list must have an adapter attached, because the !! throws when it is null.
        val itemsCount = parent.adapter!!.itemCount

        // Items in the last row get the outer bottom spacing. All other items get none.
        if (itemsCount > 0 &&
                currentItemPosition >= ((itemsCount - 1) / gridSize) * gridSize) {
            // With 7 items and gridSize 3, the threshold is (6 / 3) * 3 = 6, so only position 6
            // gets this margin.
            outRect.bottom = sizeGridSpacingTopBottom
        } else {
            outRect.bottom = 0
        }
    }

}
