package com.ralvevex.app7282.view.substance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The app bar of the Substance screens: the screen's Toolbar is placed inside it in the layout, and
 * the bar is painted with the brand gradient (initSubstanceToolbar). The title set here is shown
 * by that Toolbar.
 */
public class SubstanceToolbarLayout extends AppBarLayout {

    private Toolbar mToolbar;
    private CharSequence mTitle;
    private boolean mTitleEnabled = true;

    public SubstanceToolbarLayout(Context context) {
        super(context);
    }

    public SubstanceToolbarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mToolbar = findToolbar(this);
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
        applyTitle();
    }

    /**
     * The bar shows no title from now on; later titles are kept but not shown.
     */
    public void setTitleDisable() {
        mTitleEnabled = false;
        applyTitle();
    }

    /**
     * Collapses the bar at once, without animation; the scrolling part of the bar is what hides.
     */
    public void collapseToolbar() {
        setExpanded(false, false);
    }

    private void applyTitle() {
        if (mToolbar != null) {
            mToolbar.setTitle(mTitleEnabled ? mTitle : null);
        }
    }

    @Nullable
    private static Toolbar findToolbar(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Toolbar) {
                return (Toolbar) child;
            }
            if (child instanceof ViewGroup) {
                Toolbar toolbar = findToolbar((ViewGroup) child);
                if (toolbar != null) {
                    return toolbar;
                }
            }
        }
        return null;
    }
}
