// Stand-in for the CardStackView library view (com.yuyakaido.android.cardstackview, 1.x API): a
// stack of cards made by an ArrayAdapter, the card at topIndex on top and the next ones peeking
// out below it. The top card follows a drag; released past a quarter of the view it is swiped
// away (topIndex moves to the next card), otherwise it goes back. A tap clicks the top card.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

/**
 * Shows up to three adapter cards, each deeper one smaller and lower, and moves only the top card
 * by touch. A released card is removed or put back at once, where the library animates it off
 * screen or back. This stub reads no attributes such as visibleCount or swipeThreshold from XML.
 * It never calls onCardReversed, as it has no reverse, which in the library brings back the last
 * swiped card.
 */
public class CardStackView extends FrameLayout {

    /** Cards shown at once: the top one and the ones peeking out below it. */
    private static final int VISIBLE_COUNT = 3;
    private static final float SCALE_STEP = 0.04f;
    private static final float SWIPE_THRESHOLD = 0.25f;

    public interface CardEventListener {
        void onCardDragging(float percentX, float percentY);

        void onCardSwiped(SwipeDirection direction);

        void onCardReversed();

        void onCardMovedToOrigin();

        void onCardClicked(int index);
    }

    private final int touchSlop;
    private final float peekOffset;

    private ArrayAdapter<?> adapter;
    private CardEventListener cardEventListener;
    private int topIndex;
    private boolean swipeEnabled = true;

    private float downX;
    private float downY;
    private boolean dragging;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            showCards();
        }

        @Override
        public void onInvalidated() {
            showCards();
        }
    };

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardStackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        peekOffset = 8 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Shows the adapter's cards from the first one; setting the same adapter again starts over.
     */
    public void setAdapter(ArrayAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        topIndex = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        showCards();
    }

    public void setCardEventListener(CardEventListener listener) {
        cardEventListener = listener;
    }

    /** The index of the card on top; equals the adapter's count once every card is swiped. */
    public int getTopIndex() {
        return topIndex;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    private void showCards() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int end = Math.min(topIndex + VISIBLE_COUNT, adapter.getCount());
        // Added bottom first, so the top card is the last child and is drawn over the others.
        for (int index = end - 1; index >= topIndex; index--) {
            View card = adapter.getView(index, null, this);
            int depth = index - topIndex;
            card.setScaleX(1f - depth * SCALE_STEP);
            card.setScaleY(1f - depth * SCALE_STEP);
            card.setTranslationY(depth * peekOffset);
            addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    private View topCard() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    // Touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkDragStart(event);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View card = topCard();
        if (card == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || checkDragStart(event)) {
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    card.setTranslationX(dx);
                    card.setTranslationY(dy);
                    card.setRotation(20f * dx / Math.max(1, getWidth()));
                    if (cardEventListener != null) {
                        cardEventListener.onCardDragging(dx / Math.max(1, getWidth()), dy / Math.max(1, getHeight()));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release(card, event.getX() - downX, event.getY() - downY);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP && cardEventListener != null) {
                    cardEventListener.onCardClicked(topIndex);
                }
                return true;
            default:
                return true;
        }
    }

    private boolean checkDragStart(MotionEvent event) {
        if (!dragging && swipeEnabled && topCard() != null
                && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
            dragging = true;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    private void release(View card, float dx, float dy) {
        float percentX = dx / Math.max(1, getWidth());
        float percentY = dy / Math.max(1, getHeight());
        if (Math.abs(percentX) < SWIPE_THRESHOLD && Math.abs(percentY) < SWIPE_THRESHOLD) {
            card.setTranslationX(0f);
            card.setTranslationY(0f);
            card.setRotation(0f);
            if (cardEventListener != null) {
                cardEventListener.onCardMovedToOrigin();
            }
            return;
        }
        SwipeDirection direction;
        if (Math.abs(percentX) >= Math.abs(percentY)) {
            direction = percentX < 0 ? SwipeDirection.Left : SwipeDirection.Right;
        } else {
            direction = percentY < 0 ? SwipeDirection.Top : SwipeDirection.Bottom;
        }
        topIndex++;
        showCards();
        if (cardEventListener != null) {
            cardEventListener.onCardSwiped(direction);
        }
    }
}
