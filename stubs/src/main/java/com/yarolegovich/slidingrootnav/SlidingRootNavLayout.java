// Stand-in for the SlidingRootNav library (com.yarolegovich.slidingrootnav): the frame holding
// the menu and, over it, the content. Opening the menu slides the content aside and shrinks it,
// by hand (a horizontal drag, from the menu's edge of the screen while the menu is closed;
// released past half way it opens) or through openMenu/closeMenu,
// which move it at once. Drag state listeners hear of every move that changes the state.
package com.yarolegovich.slidingrootnav;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.yarolegovich.slidingrootnav.callback.DragStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one progress value from 0 (menu closed) to 1 (open) and moves and scales the content from
 * it, set by a horizontal drag or by openMenu and closeMenu. Each change takes effect in one step:
 * openMenu, closeMenu and a released drag jump to the end position, where the library animates the
 * content there, and moveTo reports the jump as a drag start followed at once by a drag end.
 */
public class SlidingRootNavLayout extends FrameLayout implements SlidingRootNav {

    private static final float DRAG_DISTANCE_DP = 180f;
    private static final float MIN_CONTENT_SCALE = 0.65f;
    private static final float EDGE_DP = 24f;

    private final List<DragStateListener> dragStateListeners = new ArrayList<>();
    private final int touchSlop;
    private final float dragDistance;
    private final float edgeSize;

    private View content;
    private SlideGravity gravity = SlideGravity.LEFT;
    private boolean contentClickableWhenMenuOpened = true;
    private boolean locked;

    /** 0 when the menu is closed, 1 when it is open. */
    private float progress;

    private float downX;
    private float downY;
    private float downProgress;
    private boolean dragging;

    public SlidingRootNavLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dragDistance = DRAG_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
        edgeSize = EDGE_DP * context.getResources().getDisplayMetrics().density;
    }

    void setViews(View menu, View content, SlideGravity gravity, boolean contentClickableWhenMenuOpened) {
        this.content = content;
        this.gravity = gravity;
        this.contentClickableWhenMenuOpened = contentClickableWhenMenuOpened;
        addView(menu);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        applyProgress(0f);
    }

    public void addDragStateListener(DragStateListener listener) {
        dragStateListeners.add(listener);
    }

    @Override
    public boolean isMenuOpened() {
        return progress == 1f;
    }

    @Override
    public boolean isMenuClosed() {
        return progress == 0f;
    }

    @Override
    public void openMenu() {
        moveTo(1f);
    }

    @Override
    public void closeMenu() {
        moveTo(0f);
    }

    @Override
    public void setMenuLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public SlidingRootNavLayout getLayout() {
        return this;
    }

    /** Moves the content to the end position at once; nothing happens when it is there already. */
    private void moveTo(float target) {
        if (progress == target) {
            return;
        }
        notifyDragStart();
        applyProgress(target);
        notifyDragEnd();
    }

    private void applyProgress(float value) {
        progress = Math.max(0f, Math.min(1f, value));
        if (content == null) {
            return;
        }
        float direction = gravity == SlideGravity.LEFT ? 1f : -1f;
        float scale = 1f - (1f - MIN_CONTENT_SCALE) * progress;
        content.setPivotX(gravity == SlideGravity.LEFT ? 0f : content.getWidth());
        content.setPivotY(content.getHeight() / 2f);
        content.setTranslationX(direction * dragDistance * progress);
        content.setScaleX(scale);
        content.setScaleY(scale);
    }

    private void notifyDragStart() {
        for (DragStateListener listener : new ArrayList<>(dragStateListeners)) {
            listener.onDragStart();
        }
    }

    private void notifyDragEnd() {
        boolean opened = isMenuOpened();
        for (DragStateListener listener : new ArrayList<>(dragStateListeners)) {
            listener.onDragEnd(opened);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyProgress(progress);
    }

    // Touch

    private boolean isOnContent(MotionEvent event) {
        return content != null && event.getX() >= content.getX()
                && event.getX() <= content.getX() + content.getWidth() * content.getScaleX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downProgress = progress;
                dragging = false;
                // An open menu keeps touches away from the content unless the content may be used.
                return !isMenuClosed() && !contentClickableWhenMenuOpened && isOnContent(event);
            case MotionEvent.ACTION_MOVE:
                return checkDragStart(event);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || checkDragStart(event)) {
                    float direction = gravity == SlideGravity.LEFT ? 1f : -1f;
                    applyProgress(downProgress + direction * (event.getX() - downX) / dragDistance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Jumps to the nearer end at once; the library lets the content settle there
                    // in an animation.
                    applyProgress(progress > 0.5f ? 1f : 0f);
                    notifyDragEnd();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !isMenuClosed() && isOnContent(event)) {
                    // A tap on the shrunk content closes the menu.
                    closeMenu();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean checkDragStart(MotionEvent event) {
        if (!dragging && !locked) {
            float dx = event.getX() - downX;
            float direction = gravity == SlideGravity.LEFT ? 1f : -1f;
            boolean fromEdge = gravity == SlideGravity.LEFT ? downX <= edgeSize : downX >= getWidth() - edgeSize;
            boolean towardsChange = isMenuClosed() ? fromEdge && dx * direction > 0 : dx * direction < 0;
            if (towardsChange && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                dragging = true;
                downX = event.getX();
                downProgress = progress;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                notifyDragStart();
            }
        }
        return dragging;
    }
}
