/*
 * A frame layout that measures itself to the largest box of a fixed width-to-height ratio that
 * fits the size offered. The ratio defaults to 4:3 and can be overridden by styled attributes.
 * setAspectRatio changes it at runtime and triggers a new layout.
 */
package com.ralvevex.app7282.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ralvevex.app7282.R;

public class FixedAspectRatioFrameLayout extends FrameLayout {

    private int mAspectRatioWidth;
    private int mAspectRatioHeight;

    public FixedAspectRatioFrameLayout(Context context) {
        super(context);
        init(context, null);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.FixedAspectRatioFrameLayout);
        // Indexes 1 and 0 are positions in the R.styleable.FixedAspectRatioFrameLayout array; 4
        // and 3 apply when an attribute is absent.
        mAspectRatioWidth = a.getInt(1, 4);
        mAspectRatioHeight = a.getInt(0, 3);
        a.recycle();
    }

    public void setAspectRatio(int width, int height) {
        mAspectRatioWidth = width;
        mAspectRatioHeight = height;
        // A new measure pass applies the new ratio.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int originalHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Both ratio values must be non-zero because each is used as a divisor. Only sizes are
        // read, not spec modes. With 4:3 and 1000x600 offered, the height 750 is too tall, so the
        // box becomes 800x600 (600*4/3 = 800). With 1000x900 the height 750 fits and the width
        // stays 1000.
        int calculatedHeight = originalWidth * mAspectRatioHeight / mAspectRatioWidth;
        int calculatedWidth;

        if (calculatedHeight > originalHeight) {
            calculatedWidth = originalHeight * mAspectRatioWidth / mAspectRatioHeight;
            calculatedHeight = originalHeight;
        } else {
            calculatedWidth = originalWidth;
        }

        // Both sizes are passed down as EXACTLY, so the frame and its children measure against the
        // computed box.
        super.onMeasure(MeasureSpec.makeMeasureSpec(calculatedWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(calculatedHeight, MeasureSpec.EXACTLY));
    }
}
