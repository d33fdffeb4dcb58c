package com.ralvevex.app7282.recycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the border drawable over the bounds of every attached cell, so the cells' edges form the
 * grid lines. Item offsets are left unchanged.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mBorder;

    public GridDividerItemDecoration(Context context, @DrawableRes int borderRes) {
        mBorder = ContextCompat.getDrawable(context, borderRes);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Translation is added so the border follows items while they animate.
            int left = child.getLeft() + Math.round(child.getTranslationX());
            int top = child.getTop() + Math.round(child.getTranslationY());
            mBorder.setBounds(left, top, left + child.getWidth(), top + child.getHeight());
            mBorder.draw(canvas);
        }
    }
}
