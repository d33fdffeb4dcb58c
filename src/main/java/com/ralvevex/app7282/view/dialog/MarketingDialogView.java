/*
 * Builds the content of a marketing dialog: a vertical, padded column holding an inflated message
 * text with two inflated button TextViews below it. The constructor runs init at once, so the
 * setters can be called right after construction. Each button's background drawable is recolored
 * in code, the positive one with the brand color passed in and the negative one with a fixed light
 * grey, and its stroke is set to zero width. Texts and click listeners come later through
 * setMessage, setPositiveButton and setNegativeButton.
 */
package com.ralvevex.app7282.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.ralvevex.app7282.R;

import timber.log.Timber;

public class MarketingDialogView extends LinearLayout {

    /**
     * Applied on all four sides through dp2px; at density 2.0 this gives 15 * 2 + 0.5 = 30.5,
     * truncated to 30 px.
     */
    private static final int SIDE_PADDING_DP = 15;

    private TextView mMessageView;
    private TextView mPositiveButton;
    private TextView mNegativeButton;
    private final int mBrandColor;

    public MarketingDialogView(Context context, int brandColor) {
        super(context);
        mBrandColor = brandColor;
        init();
    }

    /**
     * Order matters: the message layout is attached first, so the two buttons added afterwards
     * appear below it in the column.
     */
    private void init() {
        Timber.d("init");
        setOrientation(VERTICAL);
        int padding = dp2px(SIDE_PADDING_DP);
        setPadding(padding, padding, padding, padding);
        // message view
        mMessageView = inflate(getContext(), R.layout.marketing_dialog_layout, this).findViewById(R.id.message);
        // positive button
        mPositiveButton = createMarketingDialogPositiveButton(getContext(), this, mBrandColor);
        addView(mPositiveButton);
        // negative button
        mNegativeButton = createMarketingDialogNegativeButton(getContext(), this);
        addView(mNegativeButton);
    }

    private TextView createMarketingDialogPositiveButton(Context context,
                                                         ViewGroup parent,
                                                         int buttonColor) {
        return createMarketingDialogButton(
                context,
                parent,
                buttonColor,
                R.layout.content_marketing_dialog_positive_button);
    }

    private TextView createMarketingDialogNegativeButton(Context context,
                                                         ViewGroup parent) {
        int buttonColor = Color.parseColor("#f6f6f6");
        return createMarketingDialogButton(
                context,
                parent,
                buttonColor,
                R.layout.content_marketing_dialog_negative_button);
    }

    private TextView createMarketingDialogButton(Context context,
                                                 ViewGroup parent,
                                                 int buttonColor,
                                                 @LayoutRes int layout) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The parent is passed so the root's layout params are resolved, but attachToRoot is
        // false, which leaves addView to the caller.
        TextView button = (TextView) inflater.inflate(layout, parent, false);
        // The cast requires the button layout's background to be a GradientDrawable; any other
        // drawable type throws ClassCastException here.
        GradientDrawable background = (GradientDrawable) button.getBackground();
        background.setColor(buttonColor);
        int strokeWidth = 0;
        int strokeColor = Color.TRANSPARENT;
        // A zero-width transparent stroke leaves only the solid fill visible.
        background.setStroke(strokeWidth, strokeColor);
        return button;
    }

    public void setMessage(@StringRes int textId) {
        mMessageView.setText(textId);
    }

    public void setPositiveButton(@StringRes int textId, View.OnClickListener listener) {
        mPositiveButton.setText(textId);
        mPositiveButton.setOnClickListener(listener);
    }

    public void setNegativeButton(@StringRes int textId, View.OnClickListener listener) {
        mNegativeButton.setText(textId);
        mNegativeButton.setOnClickListener(listener);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 15 dp at density 1.5 gives 22.5
     * + 0.5 = 23.
     */
    private int dp2px(int dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }
}
