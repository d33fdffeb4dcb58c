package com.ralvevex.app7282.recycler.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvevex.app7282.util.MeasureUtilsKt;

/**
 * For the horizontal booking rows (staff, dates, times): a 12dp inset before the first item and a
 * 12dp gap after every item, so the row starts and ends with the same space as between items.
 */
public class BookingSubstanceSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private static final float SPACE_DP = 12f;

    private final int mSpace;

    public BookingSubstanceSpaceItemDecoration(Context context) {
        mSpace = MeasureUtilsKt.dp2px(context.getResources(), SPACE_DP);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int start = parent.getChildAdapterPosition(view) == 0 ? mSpace : 0;
        if (ViewCompat.getLayoutDirection(parent) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            outRect.left = mSpace;
            outRect.right = start;
        } else {
            outRect.left = start;
            outRect.right = mSpace;
        }
    }
}
