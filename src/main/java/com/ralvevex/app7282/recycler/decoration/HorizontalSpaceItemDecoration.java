package com.ralvevex.app7282.recycler.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvevex.app7282.util.MeasureUtilsKt;

/**
 * Puts 4dp on the left and the right of every item: 8dp between items of a horizontal list, and a
 * 4dp side margin for the items of a vertical one.
 */
public class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private static final float HALF_SPACE_DP = 4f;

    private final int mHalfSpace;

    public HorizontalSpaceItemDecoration(Context context) {
        mHalfSpace = MeasureUtilsKt.dp2px(context.getResources(), HALF_SPACE_DP);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = mHalfSpace;
        outRect.right = mHalfSpace;
    }
}
