/*
 * One horizontal row for a like entry, made of an avatar, the owner's name and a profile button,
 * all filled in by setData from a LikeModel. init gives the row side padding, full width and a
 * fixed 60 dp height. setImageDownloader must be called before setData for remote avatars to load.
 * Only client likes show the button and respond to taps. Each tap target passes the same LikeModel
 * to the given OnProfileClickedListener.
 */
package com.ralvevex.app7282.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app7282.R;
import com.ralvevex.app7282.component.network.ImageDownloader;
import com.ralvevex.app7282.model.feed.LikeModel;
import com.ralvevex.app7282.util.Utils;
import com.ralvevex.app7282.util.extension.model.feed.LikeModelXKt;

import de.hdodenhof.circleimageview.CircleImageView;

public class LikerView extends LinearLayout {

    public interface OnProfileClickedListener {

        void onProfileClicked(LikeModel likeModel);
    }

    private static final int HEIGHT_DP = 60;
    private static final int SIDE_PADDINGS_DP = 15;

    private CircleImageView mUserLogoView;
    private TextView mUserNameView;
    private TextView mViewProfileButton;

    private ImageDownloader mImageDownloader;

    public LikerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LikerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LikerView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        int sidePaddings = dp2px(SIDE_PADDINGS_DP);
        setPadding(sidePaddings, 0, sidePaddings, 0);
        int height = dp2px(HEIGHT_DP);
        // Full parent width and a fixed height; for example, 60 dp at density 2.0 gives 120 px.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));

        View view = inflate(getContext(), R.layout.liker_layout, this);
        mUserLogoView = view.findViewById(R.id.user_logo);
        mUserNameView = view.findViewById(R.id.user_name);
        mViewProfileButton = view.findViewById(R.id.view_profile_button);
    }

    public void setImageDownloader(ImageDownloader imageDownloader) {
        mImageDownloader = imageDownloader;
    }

    public void setData(LikeModel likeModel,
                        OnProfileClickedListener onProfileClickedListener) {
        // With no image name, the bundled user placeholder is shown. With a name, the image loads
        // only if a downloader was supplied; otherwise the avatar keeps whatever it showed before.
        if (Utils.isEmptyOrNullString(LikeModelXKt.ownerImageName(likeModel))) {
            mUserLogoView.setImageResource(R.drawable.placeholder_user_image);
        } else if (mImageDownloader != null) {
            mImageDownloader.downloadArtyGeekImage(mUserLogoView, LikeModelXKt.ownerImageName(likeModel),
                    R.drawable.image_placeholder, null, null);
        }
        // A null or empty owner name is shown as the literal text Unknown.
        mUserNameView.setText(Utils.isEmptyOrNullString(LikeModelXKt.ownerName(likeModel)) ? "Unknown" : LikeModelXKt.ownerName(likeModel));
        mViewProfileButton.setVisibility(LikeModelXKt.isClient(likeModel) ? VISIBLE : GONE);

        // Listeners are set for clients and cleared for non-clients, so a reused row does not keep
        // listeners from an earlier setData call.
        if (LikeModelXKt.isClient(likeModel)) {
            OnClickListener profileClickListener = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For client likes the listener must be non-null; it is called when a view is
                    // tapped, not when setData runs.
                    onProfileClickedListener.onProfileClicked(likeModel);
                }
            };
            mUserLogoView.setOnClickListener(profileClickListener);
            mUserNameView.setOnClickListener(profileClickListener);
            mViewProfileButton.setOnClickListener(profileClickListener);
        } else {
            mUserLogoView.setOnClickListener(null);
            mUserNameView.setOnClickListener(null);
            mViewProfileButton.setOnClickListener(null);
        }
    }

    private int dp2px(int dp) {
        // Adds 0.5 before truncating, so the result rounds to the nearest pixel: 15 dp at density
        // 1.5 is 22.5, which becomes 23 px.
        return ( int )(dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
