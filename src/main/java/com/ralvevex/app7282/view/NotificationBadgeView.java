/*
 * Wraps one badge TextView inflated from a layout and lets callers set its number, its background
 * tint and its text colour.
 */
package com.ralvevex.app7282.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvevex.app7282.R;
import com.ralvevex.app7282.util.extension.android.DrawableKt;

public class NotificationBadgeView extends FrameLayout {

    private TextView mNotificationBadge;

    public NotificationBadgeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public NotificationBadgeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NotificationBadgeView(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.content_badge_text, this);
        mNotificationBadge = view.findViewById(R.id.notification_counter_tv);
    }

    public void setNotificationCount(int count) {
        // The count is shown exactly as given, so zero and negative values appear as numbers
        // rather than being hidden.
        mNotificationBadge.setText(String.valueOf(count));
    }
    
    public void setBadgeColor(@ColorInt int color) {
        // Tints the TextView's current background drawable through the extension helper, so the
        // layout must give the badge a background.
        DrawableKt.colorizeDrawable(mNotificationBadge.getBackground(), color);
    }
    
    public void setTextColor(@ColorInt int color) {
        mNotificationBadge.setTextColor(color);
    }
}
