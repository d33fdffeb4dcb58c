/*
 * Binds a like, comment and share bar to one FeedModel. Each constructor inflates the subclass
 * layout and wires the click listeners, and bindModel copies the like state and counts into the
 * views. A like tap changes the model and the bar at once, may flash the animated image, and posts
 * a FeedLikeEvent on the default EventBus; share posts a FeedShareEvent the same way. The
 * likes-count, comment and share taps read mMenuController and mFeedModel directly, so
 * setMenuController and bindModel must run before the user can tap them.
 */
package com.ralvevex.app7282.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import com.ralvevex.app7282.R;
import com.ralvevex.app7282.activity.menu.MenuController;
import com.ralvevex.app7282.model.eventbus.feed.FeedLikeEvent;
import com.ralvevex.app7282.model.eventbus.feed.FeedShareEvent;
import com.ralvevex.app7282.model.feed.FeedModel;
import com.ralvevex.app7282.util.listener.SimpleAnimationListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Like, comment and share bar under a feed post. A like is shown at once and sent as a
 * FeedLikeEvent; the screen blocks the button (likeBlocked) until the server answers.
 */
public abstract class BaseFeedSocialOptionsView extends LinearLayout {

    private View mLikeButton;
    private ImageView mLikeIcon;
    private TextView mLikesCountView;
    private View mCommentButton;
    private TextView mCommentsCountView;

    /**
     * Null until the first bindModel; the like button ignores taps until then.
     */
    private FeedModel mFeedModel;
    private MenuController mMenuController;
    private Animation mLikeAnimation;
    private ImageView mAnimatedLikeView;

    public BaseFeedSocialOptionsView(Context context) {
        super(context);
        // Runs inside the base constructor chain, so a subclass getLayoutId must not depend on its
        // own fields, which are not yet set at this point.
        init();
    }

    public BaseFeedSocialOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseFeedSocialOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout must contain like_button, like_button_icon, likes_count, comment_button,
     * comments_count and share_button, because init looks each of them up.
     */
    @LayoutRes
    protected abstract int getLayoutId();

    @DrawableRes
    protected abstract int getLikedDrawable();

    @DrawableRes
    protected abstract int getUnlikedDrawable();

    private void init() {
        // With this view as root, the layout is attached here and the returned view is this view,
        // so the lookups below search the new children.
        View view = inflate(getContext(), getLayoutId(), this);
        mLikeButton = view.findViewById(R.id.like_button);
        mLikeIcon = view.findViewById(R.id.like_button_icon);
        mLikesCountView = view.findViewById(R.id.likes_count);
        mCommentButton = view.findViewById(R.id.comment_button);
        mCommentsCountView = view.findViewById(R.id.comments_count);
        View shareButton = view.findViewById(R.id.share_button);

        mLikeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLikeClicked();
            }
        });
        mLikesCountView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenuController.getNavigationController().goFeedLikes(mFeedModel.getId());
            }
        });
        // One listener serves both the comment button and its count, so either one opens the
        // comments of the bound post.
        OnClickListener onCommentClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenuController.getNavigationController().goComments(mFeedModel);
            }
        };
        mCommentButton.setOnClickListener(onCommentClickListener);
        mCommentsCountView.setOnClickListener(onCommentClickListener);
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new FeedShareEvent(mFeedModel));
            }
        });
    }

    public void setMenuController(MenuController menuController) {
        mMenuController = menuController;
    }

    /**
     * May be null; then a like plays no animation.
     */
    public void setLikeAnimation(Animation likeAnimation) {
        mLikeAnimation = likeAnimation;
    }

    public ImageView getAnimatedLikeView() {
        return mAnimatedLikeView;
    }

    /**
     * The image over the post that flashes when the post gets liked.
     */
    public void setAnimatedLikeView(ImageView animatedLikeView) {
        mAnimatedLikeView = animatedLikeView;
    }

    /**
     * Hides likes and comments, leaving only share, when the app settings hide them.
     */
    public void setCommentsAndLikeVisibility(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden controls take no room in the row.
        int visibility = visible ? VISIBLE : GONE;
        mLikeButton.setVisibility(visibility);
        mLikesCountView.setVisibility(visibility);
        mCommentButton.setVisibility(visibility);
        mCommentsCountView.setVisibility(visibility);
    }

    public void bindModel(FeedModel model) {
        mFeedModel = model;
        syncLikeState();
        mCommentsCountView.setText(String.valueOf(model.getCommentsCount()));
        // While a like request is in flight the button waits for its answer.
        mLikeButton.setEnabled(!model.getLikeBlocked());
    }

    private void onLikeClicked() {
        // The block flag is read again here because the model can change after bindModel has set
        // the button's enabled state.
        if (mFeedModel == null || mFeedModel.getLikeBlocked()) {
            return;
        }
        // Worked example: liked false with count 5 becomes liked true with count 6, and a second
        // tap gives false and 5 again. The FeedModel object itself is changed, so every holder of
        // it sees the new values.
        boolean liked = !mFeedModel.isLiked();
        mFeedModel.setLiked(liked);
        mFeedModel.setLikesCount(mFeedModel.getLikesCount() + (liked ? 1 : -1));
        syncLikeState();
        if (liked) {
            // Only a new like animates; removing a like does not.
            startLikeAnimation();
        }
        // Posted after the bar is redrawn, and the event carries the already changed model.
        EventBus.getDefault().post(new FeedLikeEvent(mFeedModel));
    }

    private void syncLikeState() {
        mLikeIcon.setImageResource(mFeedModel.isLiked() ? getLikedDrawable() : getUnlikedDrawable());
        mLikesCountView.setText(String.valueOf(mFeedModel.getLikesCount()));
    }

    private void startLikeAnimation() {
        // Both the image and the animation are optional; if either is missing, the like shows
        // without the flash.
        if (mAnimatedLikeView == null || mLikeAnimation == null) {
            return;
        }
        mAnimatedLikeView.setVisibility(VISIBLE);
        // Hiding the image when the animation ends makes it only flash over the post.
        mLikeAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mAnimatedLikeView.setVisibility(INVISIBLE);
            }
        });
        mAnimatedLikeView.startAnimation(mLikeAnimation);
    }
}
