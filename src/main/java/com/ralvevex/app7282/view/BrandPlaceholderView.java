/*
 * A scrolling placeholder that inflates its layout into itself and starts by showing a circular
 * progress indicator. After showBrand it reveals the brand info block and the placeholder image.
 * Callers style it with setColor and setText, and set the logo with either setLogoFile or
 * setLogoDrawable. Both logo setters target the same ImageView, so whichever call comes last
 * decides the logo.
 */
package com.ralvevex.app7282.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.ralvevex.app7282.R;
import com.ralvevex.app7282.component.network.ImageDownloader;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.io.File;

import timber.log.Timber;

public class BrandPlaceholderView extends ScrollView {

    private CircularProgressView mProgressBar;
    private LinearLayout mBrandInfo;
    private ImageView mBrandPlaceholder;
    private TextView mBrandHolderText;
    private ImageView mBrandLogo;

    public BrandPlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BrandPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrandPlaceholderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        Timber.d("init");
        // Fill-viewport stretches the inflated content to the scroll view's height when the
        // content is shorter than the visible area.
        setFillViewport(true);
        View view = inflate(getContext(), R.layout.brand_placeholder_layout, this);
        mProgressBar = view.findViewById(R.id.loading_progress);
        mBrandInfo = view.findViewById(R.id.brand_info);
        mBrandPlaceholder = view.findViewById(R.id.brand_placeholder);
        mBrandHolderText = view.findViewById(R.id.brand_holder_text);
        mBrandLogo = view.findViewById(R.id.drawer_brand_logo);
    }

    public void setColor(int color) {
        mProgressBar.setColor(color);
    }

    public void setLogoFile(File logoFile, ImageDownloader imageDownloader) {
        // Loading is delegated to the downloader, which is given the file, the white placeholder
        // drawable and the logo view to fill.
        imageDownloader.downloadArtyGeekImage(logoFile, R.drawable.image_placeholder_white, mBrandLogo);
    }

    public void setLogoDrawable(@DrawableRes int resId) {
        mBrandLogo.setImageResource(resId);
    }

    public void setText(int stringResId) {
        mBrandHolderText.setText(stringResId);
    }

    public void showBrand() {
        // Nothing in this class shows the progress bar again, so this is a one-way switch from
        // loading to brand.
        mProgressBar.setVisibility(View.GONE);
        mBrandInfo.setVisibility(View.VISIBLE);
        mBrandPlaceholder.setVisibility(View.VISIBLE);
    }
}
