/*
 * Shows an icon under a Lottie overlay that plays a download animation. startDownloading plays it.
 * While mIsDownloading is true, each update at or past 0.82 jumps back to 0.18, so the middle
 * segment loops. completeDownloading clears that flag and lets the animation run on to 1.0. At 1.0
 * the overlay is hidden and the Runnable given to completeDownloading runs. cancelDownloading
 * resets both flags and rewinds to 0, while setIsDownloaded shows or hides the overlay directly.
 */
package com.ralvevex.app7282.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvevex.app7282.R;

public class DownloadableIconView extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {

    private static final float DOWNLOADING_START_VALUE = 0.18F;
    private static final float DOWNLOADING_END_VALUE = 0.82F;

    private LottieAnimationView mAnimationView;
    private ImageView mIconView;

    private boolean mIsDownloading = false;
    private boolean mIsDownloaded = false;

    private Runnable mOnAnimationEnd = null;

    public DownloadableIconView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DownloadableIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DownloadableIconView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.content_downloadable_icon_view, this);
        setBackgroundResource(R.drawable.background_store_icon);

        mIconView = findViewById(R.id.icon);
        mAnimationView = findViewById(R.id.animation_view);
        mAnimationView.addAnimatorUpdateListener(this);
    }

    public void setAnimationProgress(float progress) {
        mAnimationView.setProgress(progress);
    }

    public void startDownloading() {
        // Ignored while a download is running or already complete, so repeated calls do not
        // restart the animation.
        if (!mIsDownloading && !mIsDownloaded) {
            mIsDownloading = true;
            mAnimationView.playAnimation();
        }
    }

    public void completeDownloading(Runnable onAnimationEnd) {
        mIsDownloading = false;
        mIsDownloaded = true;
        // The Runnable is only stored here; it runs from onAnimationUpdate once progress reaches
        // 1.0.
        mOnAnimationEnd = onAnimationEnd;
    }

    public void cancelDownloading() {
        mIsDownloaded = false;
        mIsDownloading = false;
        mAnimationView.cancelAnimation();
        // Rewinds to the first frame after cancelling, so the overlay shows the animation's
        // starting state.
        mAnimationView.setProgress(0.0f);
    }

    public void setIsDownloaded(boolean isDownloaded) {
        mIsDownloaded = isDownloaded;
        mAnimationView.setVisibility(mIsDownloaded ? GONE : VISIBLE);
    }

    public boolean isDownloaded() {
        return mIsDownloaded;
    }

    public ImageView iconView() {
        return mIconView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progressValue = (float) animation.getAnimatedValue();
        // For example, at 0.83 while downloading, progress jumps back to 0.18. Once the flag is
        // cleared, progress passes 0.82 and continues to 1.0.
        if (mIsDownloading && progressValue >= DOWNLOADING_END_VALUE) {
            mAnimationView.setProgress(DOWNLOADING_START_VALUE);
        }
        // Any update at or past 1.0 hides the overlay and runs the stored Runnable.
        if (progressValue >= 1.0f) {
            mAnimationView.setVisibility(GONE);
            if (mOnAnimationEnd != null)
                mOnAnimationEnd.run();
        }
    }
}
