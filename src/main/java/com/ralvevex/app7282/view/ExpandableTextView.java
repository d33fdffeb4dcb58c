package com.ralvevex.app7282.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvevex.app7282.R;
import com.ralvevex.app7282.util.FontUtilsKt;
import com.ralvevex.app7282.util.extension.android.TextViewKt;

/**
 * Text cut to three lines with an arrow below it; tapping the text or the arrow shows the whole
 * text and collapses it again. The arrow only shows when the text is longer than three lines.
 */
public class ExpandableTextView extends LinearLayout {

    private static final int MAX_COLLAPSED_LINES = 3;
    private static final int ANIMATION_DURATION = 100;
    /**
     * Property name used by ObjectAnimator, which drives TextView.setMaxLines.
     */
    private static final String MAX_LINES = "maxLines";

    private NoScrollTextView mTextView;
    private ImageView mExpandButton;

    private boolean mExpanded;

    public ExpandableTextView(Context context) {
        super(context);
        init(null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setOrientation(VERTICAL);
        View view = inflate(getContext(), R.layout.content_expandable_text, this);
        mTextView = view.findViewById(R.id.expandable_text);
        mExpandButton = view.findViewById(R.id.expand_button);

        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        };
        mTextView.setOnClickListener(onClickListener);
        mExpandButton.setOnClickListener(onClickListener);

        if (attrs != null) {
            TypedArray tArr = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
            // Index 1 holds the text colour; -1 marks it unset, so the layout's colour stays.
            int textColor = tArr.getColor(1, -1);
            if (textColor != -1) {
                mTextView.setTextColor(textColor);
            }
            // Index 0 holds a font name; without it the default font stays.
            String font = tArr.getString(0);
            if (font != null) {
                FontUtilsKt.applyFontToTextView(mTextView, font);
            }
            tArr.recycle();
        }
    }

    public String getText() {
        return mTextView.getText().toString();
    }

    /**
     * A null or empty text hides the whole view instead of showing an empty line.
     */
    public void setText(String text) {
        mTextView.setText(text);
        TextViewKt.makeTextViewWithHyperlink(mTextView);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        updateExpandButton();
    }

    /**
     * Brings the view back to three lines, as needed when a recycled view gets a new text.
     */
    public void restoreExpand() {
        mExpanded = false;
        mTextView.setMaxLines(MAX_COLLAPSED_LINES);
        mExpandButton.setImageResource(R.drawable.ic_chevron_down);
        updateExpandButton();
    }

    private void toggle() {
        // Nothing is hidden when the text fits, so there is nothing to expand.
        if (!mExpanded && mTextView.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        mExpanded = !mExpanded;
        int lines = mExpanded ? mTextView.getLineCount() : MAX_COLLAPSED_LINES;
        ObjectAnimator.ofInt(mTextView, MAX_LINES, lines).setDuration(ANIMATION_DURATION).start();
        mExpandButton.setImageResource(mExpanded ? R.drawable.ic_chevron_up : R.drawable.ic_chevron_down);
    }

    /**
     * The line count is known only after layout, so the check waits for it.
     */
    private void updateExpandButton() {
        mTextView.post(new Runnable() {
            @Override
            public void run() {
                mExpandButton.setVisibility(mTextView.getLineCount() > MAX_COLLAPSED_LINES ? VISIBLE : GONE);
            }
        });
    }
}
