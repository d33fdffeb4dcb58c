/*
 * A scrolling placeholder with three mutually exclusive states: a message, a circular progress
 * indicator and an empty-search-results block. showText, showLoading and showEmptySearchResults
 * each make their own view visible and set the other two to GONE. Until one of them is called,
 * each view keeps the visibility its layout gives it.
 */
package com.ralvevex.app7282.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvevex.app7282.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import timber.log.Timber;

public class PlaceholderView extends ScrollView {

    private CircularProgressView mProgressBar;
    private TextView mTextView;
    private LinearLayout mEmptySearchResults;

    public PlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlaceholderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        Timber.d("init");
        View view = inflate(getContext(), R.layout.placeholder_layout, this);
        mProgressBar = view.findViewById(R.id.loading_progress);
        mTextView = view.findViewById(R.id.no_items_holder);
        mEmptySearchResults = view.findViewById(R.id.content_no_results);

        // Stretches the inflated content to the viewport height when it is shorter than the
        // visible area.
        setFillViewport(true);
    }

    public void setColor(int color) {
        // Only tints the progress indicator; the message and empty-results views keep their layout
        // colours.
        mProgressBar.setColor(color);
    }

    public void showText() {
        mTextView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mEmptySearchResults.setVisibility(View.GONE);
    }

    public void showLoading() {
        mTextView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mEmptySearchResults.setVisibility(View.GONE);
    }

    public void showEmptySearchResults() {
        mTextView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mEmptySearchResults.setVisibility(View.VISIBLE);
    }
}
