/*
 * Paints its own rounded shape in onDraw and resizes it between full width and a circle through
 * mMorphFraction, which a ValueAnimator drives. setProgress turns the value into a State with
 * stateOf. A change into or out of PROGRESS is animated by morph, and any other change is applied
 * at once. During a morph, setProgress calls only store the value, and the morph's end calls
 * StateManager.checkState. In indeterminate mode a second, endlessly repeating animator turns a
 * fixed arc; applyState starts and stops it, and so do attach and detach.
 */
package com.ralvevex.app7282.view.cpb;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.annotation.ColorInt;

/**
 * Button that morphs into a circle with a spinning arc while a request runs, and back into a
 * button showing a check mark (success) or a cross (error). The state follows the progress:
 * 0 idle, 1..99 in progress, 100 complete, -1 error.
 */
public class CircularProgressButton extends Button {

    private static final int IDLE_STATE_PROGRESS = 0;
    private static final int ERROR_STATE_PROGRESS = -1;
    private static final int SUCCESS_STATE_PROGRESS = 100;
    /**
     * Any value from 1 to 99 would serve, since stateOf maps it to PROGRESS; in indeterminate mode
     * the arc ignores the number.
     */
    private static final int INDETERMINATE_STATE_PROGRESS = 50;

    /**
     * Both durations are in milliseconds, so a full spin turn takes one second.
     */
    private static final int MORPH_DURATION = 500;
    private static final int SPIN_DURATION = 1000;
    private static final float INDETERMINATE_SWEEP = 90f;
    /**
     * Both widths are converted with the screen density in init; for example, 3dp at density 2
     * gives a 6px stroke.
     */
    private static final float ARC_WIDTH_DP = 3f;
    private static final float ICON_STROKE_DP = 3f;

    private enum State {
        IDLE, PROGRESS, COMPLETE, ERROR
    }

    /**
     * These objects are reused by every draw call, so onDraw allocates nothing.
     */
    private final RectF mShapeRect = new RectF();
    private final RectF mArcRect = new RectF();
    private final Path mIconPath = new Path();

    private Paint mFillPaint;
    private Paint mArcPaint;
    private Paint mIconPaint;

    private StateManager mStateManager;

    private State mState = State.IDLE;
    private int mProgress = IDLE_STATE_PROGRESS;
    private boolean mIndeterminateProgressMode;

    /**
     * 0 draws the full-width button, 1 the circle of the button's height.
     */
    private float mMorphFraction;
    /**
     * While true, setProgress only stores the value and onDraw hides the arc.
     */
    private boolean mMorphingInProgress;
    /**
     * Null when no spin runs; startSpin checks this to avoid starting a second animator.
     */
    private ValueAnimator mSpinAnimator;
    private float mSpinAngle;

    public CircularProgressButton(Context context) {
        super(context);
        init(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;

        mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(getThemeAccentColor(context));

        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStrokeWidth(ARC_WIDTH_DP * density);

        mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIconPaint.setStyle(Paint.Style.STROKE);
        mIconPaint.setStrokeCap(Paint.Cap.ROUND);
        mIconPaint.setStrokeJoin(Paint.Join.ROUND);
        mIconPaint.setStrokeWidth(ICON_STROKE_DP * density);

        // The shape is drawn in onDraw, so the morph is not limited by a background drawable.
        setBackground(null);
        mStateManager = new StateManager(this);
    }

    private static int getThemeAccentColor(Context context) {
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        // The gray fallback applies when the theme has no colorAccent. recycle returns the
        // TypedArray after its single read.
        int color = array.getColor(0, 0xFF888888);
        array.recycle();
        return color;
    }

    /**
     * The text shown in the idle state; the other states hide it behind the arc or an icon.
     */
    public void setIdleText(CharSequence text) {
        setText(text);
    }

    public void setIndeterminateProgressMode(boolean indeterminateProgressMode) {
        mIndeterminateProgressMode = indeterminateProgressMode;
    }

    /**
     * Fills the button, and the circle while in progress, with the given color. The text, the arc
     * and the icons keep the text color.
     */
    public void setFilledStyle(@ColorInt int color) {
        mFillPaint.setColor(color);
        invalidate();
    }

    /**
     * Recolors the drawn shape instead of replacing it, so the morph keeps working.
     */
    @Override
    public void setBackgroundColor(@ColorInt int color) {
        setFilledStyle(color);
    }

    public void setProgressStart() {
        // A determinate start uses 1, the smallest value in the PROGRESS range, which draws an arc
        // of 3.6 degrees.
        setProgress(mIndeterminateProgressMode ? INDETERMINATE_STATE_PROGRESS : IDLE_STATE_PROGRESS + 1);
    }

    public void setProgressSuccess() {
        setProgress(SUCCESS_STATE_PROGRESS);
    }

    public void setProgressError() {
        setProgress(ERROR_STATE_PROGRESS);
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * While a morph runs only the value is stored; the state manager reapplies it when the morph
     * ends, so the last requested state wins.
     */
    public void setProgress(int progress) {
        // The value is stored before the early return, so getProgress reports the latest request
        // even in the middle of a morph.
        mProgress = progress;
        if (mMorphingInProgress) {
            return;
        }
        mStateManager.saveProgress(this);

        State target = stateOf(progress);
        // Only a move across the PROGRESS boundary changes the shape. Going from 30 to 60 just
        // redraws, and going from IDLE to COMPLETE swaps the content without animating.
        boolean collapse = target == State.PROGRESS && mState != State.PROGRESS;
        boolean expand = target != State.PROGRESS && mState == State.PROGRESS;

        // An unmeasured or detached view skips the animation and snaps the fraction to its end
        // value.
        if ((collapse || expand) && getWidth() > 0 && isAttachedToWindow()) {
            morph(target, collapse ? 1f : 0f);
        } else {
            applyState(target);
            mMorphFraction = target == State.PROGRESS ? 1f : 0f;
            invalidate();
        }
    }

    /**
     * The order of the checks matters: 0 is tested first, then 100 and above, then negatives. So
     * 150 gives COMPLETE, -5 gives ERROR and 42 gives PROGRESS.
     */
    private static State stateOf(int progress) {
        if (progress == IDLE_STATE_PROGRESS) {
            return State.IDLE;
        } else if (progress >= SUCCESS_STATE_PROGRESS) {
            return State.COMPLETE;
        } else if (progress < IDLE_STATE_PROGRESS) {
            return State.ERROR;
        } else {
            return State.PROGRESS;
        }
    }

    private void morph(final State target, float toFraction) {
        mMorphingInProgress = true;
        // The text and icons hide while the shape changes; the new state shows when it ends.
        mState = State.PROGRESS;
        // The arc is not drawn during a morph, so the spin pauses; applyState restarts it when the
        // morph ends, if the target state needs it.
        stopSpin();
        final OnAnimationEndListener onMorphEnd = new OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                mMorphingInProgress = false;
                applyState(target);
                invalidate();
                mStateManager.checkState(CircularProgressButton.this);
            }
        };
        // The animation starts from the current fraction, not from 0 or 1, so the shape moves on
        // from wherever it is drawn.
        ValueAnimator animator = ValueAnimator.ofFloat(mMorphFraction, toFraction);
        animator.setDuration(MORPH_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMorphFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onMorphEnd.onAnimationEnd();
            }
        });
        animator.start();
    }

    private void applyState(State state) {
        mState = state;
        // The button stays clickable in every state but progress, so a failed request can be retried.
        setClickable(state != State.PROGRESS);
        if (state == State.PROGRESS && mIndeterminateProgressMode) {
            startSpin();
        } else {
            stopSpin();
        }
    }

    private void startSpin() {
        if (mSpinAnimator != null) {
            return;
        }
        // Each cycle runs from 0 to 360 degrees and then restarts from 0; because the arc is a
        // circle, the restart does not show.
        mSpinAnimator = ValueAnimator.ofFloat(0f, 360f);
        mSpinAnimator.setDuration(SPIN_DURATION);
        mSpinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mSpinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSpinAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mSpinAnimator.start();
    }

    private void stopSpin() {
        if (mSpinAnimator != null) {
            mSpinAnimator.cancel();
            mSpinAnimator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow stopped the spin, so it is restarted here. During a morph, the
        // morph's end starts it instead.
        if (mState == State.PROGRESS && !mMorphingInProgress && mIndeterminateProgressMode) {
            startSpin();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopSpin();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // For example, a 300×60 view at fraction 0.5 gives a shape 180 wide with its left edge at
        // 60. At fraction 1 the width is 60, and the radius of half the height makes that shape a
        // circle.
        float shapeWidth = width - (width - height) * mMorphFraction;
        float left = (width - shapeWidth) / 2f;
        float radius = height / 2f;
        mShapeRect.set(left, 0f, left + shapeWidth, height);
        canvas.drawRoundRect(mShapeRect, radius, radius, mFillPaint);

        // The arc and the icons use the button's current text color, so they contrast with the
        // fill the same way the idle text does.
        int contentColor = getCurrentTextColor();
        switch (mState) {
            case IDLE:
                // Button's own drawing runs only in IDLE; the background is null, so it adds the
                // text over the shape.
                super.onDraw(canvas);
                break;
            case PROGRESS:
                if (!mMorphingInProgress) {
                    drawProgress(canvas, width, height, contentColor);
                }
                break;
            case COMPLETE:
                drawCheck(canvas, width, height, contentColor);
                break;
            case ERROR:
                drawCross(canvas, width, height, contentColor);
                break;
        }
    }

    private void drawProgress(Canvas canvas, float width, float height, int color) {
        // The inset of a quarter of the height makes the arc's box half the circle's size. For a
        // 300×60 view the box runs from x 135 to 165 and from y 15 to 45.
        float inset = height / 4f;
        float left = (width - height) / 2f;
        mArcRect.set(left + inset, inset, left + height - inset, height - inset);
        mArcPaint.setColor(color);
        if (mIndeterminateProgressMode) {
            // The -90 offset puts angle 0 at twelve o'clock, and the spin angle turns the
            // 90-degree arc from there.
            canvas.drawArc(mArcRect, mSpinAngle - 90f, INDETERMINATE_SWEEP, false, mArcPaint);
        } else {
            // The float multiplication keeps fractions; for example, progress 25 sweeps 90 degrees
            // clockwise from the top.
            canvas.drawArc(mArcRect, -90f, 360f * mProgress / SUCCESS_STATE_PROGRESS, false, mArcPaint);
        }
    }

    private void drawCheck(Canvas canvas, float width, float height, int color) {
        // With a height of 60, size is 24, and the check runs from (cx-12, cy) down to (cx-3,
        // cy+8) and up to (cx+12, cy-8).
        float size = height / 2.5f;
        float cx = width / 2f;
        float cy = height / 2f;
        mIconPath.reset();
        mIconPath.moveTo(cx - size / 2f, cy);
        mIconPath.lineTo(cx - size / 8f, cy + size / 3f);
        mIconPath.lineTo(cx + size / 2f, cy - size / 3f);
        mIconPaint.setColor(color);
        canvas.drawPath(mIconPath, mIconPaint);
    }

    private void drawCross(Canvas canvas, float width, float height, int color) {
        // With a height of 60, half is 10, so the two diagonals cross inside a 20×20 square at the
        // center.
        float half = height / 6f;
        float cx = width / 2f;
        float cy = height / 2f;
        mIconPaint.setColor(color);
        canvas.drawLine(cx - half, cy - half, cx + half, cy + half, mIconPaint);
        canvas.drawLine(cx - half, cy + half, cx + half, cy - half, mIconPaint);
    }
}
