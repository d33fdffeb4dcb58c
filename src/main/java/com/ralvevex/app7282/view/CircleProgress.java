/*
 * Draws one stroked arc that grows from 0 to 360 degrees over 500 ms, starting at 90 degrees (the
 * bottom, since angles run clockwise from three o'clock). startAnimation runs a ValueAnimator
 * whose update listener stores each value in mProgress and invalidates the view. onDraw then
 * paints the arc inside mArcRect, which onMeasure recomputes as a centred square. A registered
 * OnAnimationEndListener is told when the value reaches 360. stopAnimation empties the arc and
 * cancels the animator.
 */
package com.ralvevex.app7282.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgress extends View {

    /**
     * Uses the system display density once, at class load; for example, 2 dp at density 3.0 gives
     * 6 px.
     */
    private static final int ARC_WIDTH_PX = dpToPx(2);
    private static final int CIRCLE_COLOR = Color.parseColor("#5CB99E");
    /**
     * Inset applied on every side of the arc rect, equal to four stroke widths; for example, 24 px
     * at density 3.0.
     */
    private static final int PADDING = ARC_WIDTH_PX * 4;

    private static final float START_ANGLE = 90.0f;
    private static final int START_VALUE = 0;
    private static final int END_VALUE = 360;
    private static final int ANIMATION_DURATION = 500;

    private RectF mArcRect = new RectF();

    private ValueAnimator mProgressAnimator;

    private OnAnimationEndListener mOnAnimationEndListener;

    private Paint mCirclePaint;

    private float mProgress = 0.0f;

    public interface OnAnimationEndListener {
        void onProgressAnimationEnd();
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initAnimationCircle();
        initProgressAnimator();
    }

    private void initAnimationCircle() {
        mCirclePaint = new Paint();
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStrokeWidth(ARC_WIDTH_PX);
        mCirclePaint.setColor(CIRCLE_COLOR);
    }

    private void initProgressAnimator() {
        mProgressAnimator = ValueAnimator.ofInt(START_VALUE, END_VALUE);
        mProgressAnimator.setDuration(ANIMATION_DURATION);
    }

    private static int dpToPx(int dp) {
        // Truncates rather than rounds: 2 dp at density 1.75 gives 3.5, which becomes 3 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int defaultHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int defaultWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        // The arc sits in a square as large as the shorter side, reduced only by the left padding.
        // For example, 200x300 with left padding 10 gives a 190 square, offset left by 100-95=5
        // and top by 150-95=55, then inset by PADDING.
        int finalValue = Math.min(defaultWidth, defaultHeight);
        finalValue -= getPaddingLeft();

        float topOffset = defaultHeight / 2 - finalValue / 2;
        float leftOffset = defaultWidth / 2 - finalValue / 2;
        mArcRect.set(leftOffset + PADDING, topOffset + PADDING, leftOffset + finalValue - PADDING, topOffset + finalValue - PADDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The sweep equals mProgress in degrees, drawn clockwise and not joined to the centre.
        canvas.drawArc(mArcRect, START_ANGLE, mProgress, false, mCirclePaint);
    }

    /**
     * Replaces any update listener from earlier calls with a new one, so only one is attached.
     */
    public void startAnimation() {
        mProgressAnimator.removeAllUpdateListeners();
        mProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animator was built with ofInt, so the animated value is an Integer. The end
                // callback fires only on the update whose value is exactly 360; a cancelled run
                // never reaches it.
                mProgress = (int) animation.getAnimatedValue();
                if (mOnAnimationEndListener != null) {
                    if (mProgress == END_VALUE) {
                        mOnAnimationEndListener.onProgressAnimationEnd();
                    }
                }
                invalidate();
            }
        });
        mProgressAnimator.start();
    }

    public void stopAnimation() {
        // Clears the drawn arc at once. Cancelling stops further updates, so no end callback
        // follows.
        mProgress = START_VALUE;
        invalidate();
        if (mProgressAnimator != null) {
            mProgressAnimator.cancel();
        }
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        mOnAnimationEndListener = listener;
    }
}
