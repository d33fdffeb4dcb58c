/*
 * Draws a drawable as a horizontal divider under each attached RecyclerView child except the last,
 * spanning the list's width inside its left and right padding.
 */
package com.ralvevex.app7282.recycler.decoration;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LineDividerItemDecorator extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    public LineDividerItemDecorator (Drawable divider) {
        mDivider = divider;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int paddingLeft = parent.getPaddingLeft();
        int paddingRight = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        // Stops at childCount - 2, so the last attached child gets no divider. With 3 children,
        // dividers go under children 0 and 1; with 0 or 1 child the loop never runs.
        for (int i = 0; i <= childCount - 2; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            // The divider starts below the child's bottom margin and is as tall as the drawable's
            // intrinsic height: a bottom of 200, a margin of 8 and a height of 2 give bounds from
            // 208 to 210.
            int paddingTop = child.getBottom() + params.bottomMargin;
            int paddingBottom = paddingTop + mDivider.getIntrinsicHeight();
            mDivider.setBounds(paddingLeft, paddingTop, paddingRight, paddingBottom);
            mDivider.draw(canvas);
        }
    }
}
