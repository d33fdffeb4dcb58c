package com.ralvevex.app7282.view.navigationdrawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * DrawerLayout whose open and close animation can run for a set time. DrawerLayout animates through
 * the scrollers of its two drag helpers, which pick the time from the distance; those scrollers are
 * replaced with ones that use the set time instead, until resetAnimationDuration.
 */
public class AnimationSpeedDrawerLayout extends DrawerLayout {

    private static final int DEFAULT_DURATION = -1;

    /**
     * The drag helpers' own settle curve.
     */
    private static final Interpolator SETTLE_INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    private final List<FixedDurationScroller> mScrollers = new ArrayList<>();

    public AnimationSpeedDrawerLayout(Context context) {
        super(context);
        replaceScrollers(context);
    }

    public AnimationSpeedDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        replaceScrollers(context);
    }

    public AnimationSpeedDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        replaceScrollers(context);
    }

    /**
     * Every later open and close, by code or on release of a drag, takes this many milliseconds.
     */
    public void setAnimationDuration(int durationMs) {
        for (FixedDurationScroller scroller : mScrollers) {
            scroller.mFixedDuration = durationMs;
        }
    }

    /**
     * Back to DrawerLayout's own timing, which grows with the distance left to travel.
     */
    public void resetAnimationDuration() {
        setAnimationDuration(DEFAULT_DURATION);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof DrawerLayout.LayoutParams) {
            return new LayoutParams((DrawerLayout.LayoutParams) p);
        } else if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    private void replaceScrollers(Context context) {
        try {
            Field scrollerField = ViewDragHelper.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            for (String draggerName : new String[]{"mLeftDragger", "mRightDragger"}) {
                Field draggerField = DrawerLayout.class.getDeclaredField(draggerName);
                draggerField.setAccessible(true);
                ViewDragHelper dragger = (ViewDragHelper) draggerField.get(this);
                FixedDurationScroller scroller = new FixedDurationScroller(context);
                scrollerField.set(dragger, scroller);
                mScrollers.add(scroller);
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // The drawer keeps working, only at DrawerLayout's own speed.
            Timber.w(e, "Drawer animation duration can't be changed");
        }
    }

    /**
     * The children's layout params, so the drawer views' params can be read and changed as this
     * class's own.
     */
    public static class LayoutParams extends DrawerLayout.LayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(DrawerLayout.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }
    }

    /**
     * Drawer listener with empty callbacks; override only the ones needed.
     */
    public abstract static class SimpleDrawerListener extends DrawerLayout.SimpleDrawerListener {
    }

    private static class FixedDurationScroller extends OverScroller {

        private int mFixedDuration = DEFAULT_DURATION;

        FixedDurationScroller(Context context) {
            super(context, SETTLE_INTERPOLATOR);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mFixedDuration >= 0 ? mFixedDuration : duration);
        }
    }
}
