package com.ralvevex.app7282.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager whose swipe moves at most one page: while a finger is down, scrolling is held within
 * one page either side of the page the gesture started on, so a long drag or a fling can't skip
 * pages.
 */
class OnePageLimitViewPager @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private var gestureStartItem = NO_GESTURE

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        startGesture(ev)
        val intercepted = super.onInterceptTouchEvent(ev)
        endGesture(ev)
        return intercepted
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        startGesture(ev)
        val handled = super.onTouchEvent(ev)
        // The limit is dropped only after the pager has picked its target page from the release.
        endGesture(ev)
        return handled
    }

    /**
     * One pixel short of the neighbouring pages, so the page picked on release is at most one away.
     */
    override fun scrollTo(x: Int, y: Int) {
        val pageWidth = width - paddingLeft - paddingRight + pageMargin
        if (gestureStartItem == NO_GESTURE || pageWidth <= 0) {
            super.scrollTo(x, y)
            return
        }
        val minX = (gestureStartItem - 1) * pageWidth + 1
        val maxX = (gestureStartItem + 1) * pageWidth - 1
        super.scrollTo(x.coerceIn(minX, maxX), y)
    }

    private fun startGesture(ev: MotionEvent) {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            gestureStartItem = currentItem
        }
    }

    private fun endGesture(ev: MotionEvent) {
        if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
            gestureStartItem = NO_GESTURE
        }
    }

    companion object {
        private const val NO_GESTURE = -1
    }
}
