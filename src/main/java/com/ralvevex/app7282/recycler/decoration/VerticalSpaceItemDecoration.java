package com.ralvevex.app7282.recycler.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvevex.app7282.util.MeasureUtilsKt;

/**
 * Puts 4dp above and below every item, so items of a vertical list are 8dp apart.
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private static final float HALF_SPACE_DP = 4f;

    private final int mHalfSpace;

    public VerticalSpaceItemDecoration(Context context) {
        mHalfSpace = MeasureUtilsKt.dp2px(context.getResources(), HALF_SPACE_DP);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = mHalfSpace;
        outRect.bottom = mHalfSpace;
    }
}
