// Stand-in for the SwipeLayout library view (ru.rambler.libs.swipe_layout): a row whose centre
// child slides sideways under a horizontal drag to uncover the children placed on its sides.
// Children say where they go with android:layout_gravity: "left"/"start" children are uncovered
// by a drag to the right, "right"/"end" children by a drag to the left, any other child is the
// centre. On release the row stays open when more than half of the side is shown, else it closes.
package ru.rambler.libs.swipe_layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * All children move together by one offset, kept between minus the summed width of the visible
 * right children and the summed width of the visible left children. A disabled side's limit is
 * zero. Once a move passes the touch slop and is more horizontal than vertical, the view takes the
 * gesture from its children and its parent, then sets the offset to the start offset plus the
 * finger's travel.
 */
public class SwipeLayout extends ViewGroup {

    private static final int SIDE_LEFT = -1;
    private static final int SIDE_CENTER = 0;
    private static final int SIDE_RIGHT = 1;

    private final int touchSlop;

    private boolean swipeEnabled = true;
    private boolean leftSwipeEnabled = true;
    private boolean rightSwipeEnabled = true;

    /** How far the centre is moved: positive uncovers the left children, negative the right ones. */
    private int offset;

    private float downX;
    private float downY;
    private int downOffset;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Closes the row at once. */
    public void reset() {
        setOffset(0);
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void setLeftSwipeEnabled(boolean enabled) {
        leftSwipeEnabled = enabled;
    }

    public void setRightSwipeEnabled(boolean enabled) {
        rightSwipeEnabled = enabled;
    }

    // Layout

    private int sideOf(View child) {
        int gravity = Gravity.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity, getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (gravity == Gravity.LEFT) {
            return SIDE_LEFT;
        }
        if (gravity == Gravity.RIGHT) {
            return SIDE_RIGHT;
        }
        return SIDE_CENTER;
    }

    private int sideWidth(int side) {
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && sideOf(child) == side) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            if (sideOf(child) == SIDE_CENTER) {
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            }
        }
        int width = resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Side children take the row's height, the centre children its width.
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidthSpec = sideOf(child) == SIDE_CENTER
                    ? MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY);
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeChildren();
    }

    private void placeChildren() {
        int top = getPaddingTop();
        int centerLeft = getPaddingLeft() + offset;
        int centerRight = getWidth() - getPaddingRight() + offset;
        int leftEdge = centerLeft;
        int rightEdge = centerRight;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int width = child.getMeasuredWidth();
            int bottom = top + child.getMeasuredHeight();
            switch (sideOf(child)) {
                case SIDE_LEFT:
                    child.layout(leftEdge - width, top, leftEdge, bottom);
                    leftEdge -= width;
                    break;
                case SIDE_RIGHT:
                    child.layout(rightEdge, top, rightEdge + width, bottom);
                    rightEdge += width;
                    break;
                default:
                    child.layout(centerLeft, top, centerRight, bottom);
                    break;
            }
        }
    }

    private void setOffset(int newOffset) {
        int max = leftSwipeEnabled ? sideWidth(SIDE_LEFT) : 0;
        int min = rightSwipeEnabled ? -sideWidth(SIDE_RIGHT) : 0;
        offset = Math.max(min, Math.min(max, newOffset));
        placeChildren();
        invalidate();
    }

    // Touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkDragStart(event);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || checkDragStart(event)) {
                    setOffset(downOffset + Math.round(event.getX() - downX));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    settle();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap closes an open row; on a closed row it is a click.
                    if (offset != 0) {
                        setOffset(0);
                    } else {
                        performClick();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void startTouch(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        downOffset = offset;
        dragging = false;
    }

    private boolean checkDragStart(MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            // Drag from where the finger is now, so the row does not jump by the slop.
            downX = event.getX();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    private void settle() {
        if (offset > 0) {
            // The row jumps at once to open or closed, while the library's own view animates
            // there. Example with a left width of 100: an offset of 60 opens to 100, and 40 closes
            // to 0.
            setOffset(offset * 2 > sideWidth(SIDE_LEFT) ? sideWidth(SIDE_LEFT) : 0);
        } else if (offset < 0) {
            setOffset(-offset * 2 > sideWidth(SIDE_RIGHT) ? -sideWidth(SIDE_RIGHT) : 0);
        }
    }

    // Layout params: android:layout_gravity tells the side.

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {

        private static final int[] ATTRS = {android.R.attr.layout_gravity};

        public int gravity = Gravity.NO_GRAVITY;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Only android:layout_gravity is read here, whereas the library's layout params take
            // their side from its own app:gravity attribute.
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            gravity = a.getInt(0, Gravity.NO_GRAVITY);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) {
                gravity = ((LayoutParams) source).gravity;
            }
        }
    }
}
