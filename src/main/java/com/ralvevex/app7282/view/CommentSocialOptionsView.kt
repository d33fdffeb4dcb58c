/*
 * Renders the like and share buttons for a comment item and forwards taps to a
 * LikableAndSharableViewModel. bindEntity must be called before either button is tapped. It
 * redraws the like count and icon from the model and stops any heart animation left over from an
 * earlier bind. Tapping like flips the model's liked flag, redraws, and plays a one-shot heart
 * animation on the view passed to setAnimatedLikeView, if one was set.
 */
package com.ralvevex.app7282.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.fragment.comments.LikableAndSharableViewModel
import com.ralvevex.app7282.util.preventMultipleClick
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.listener.SimpleAnimationListener
import kotlin.jvm.JvmOverloads

class CommentSocialOptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                         defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val likeBtn by view<View>(R.id.like_button)
    private val shareBtn by view<View>(R.id.share_button)
    private val likeIv by view<ImageView>(R.id.like_button_icon)
    private val likeTv by view<TextView>(R.id.like_button_title)
    /**
     * Both animations are loaded once and reused for every tap, so each start restarts the same
     * instance.
     */
    private val bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.essential_feed_like)
    private val likeAnimation = AnimationUtils.loadAnimation(context, R.anim.like_appear)
    private var viewModel: LikableAndSharableViewModel? = null
    private var animatedLikeIv: ImageView? = null

    init {
        // Inflation must come before the listeners are set, because the buttons live in the
        // inflated layout.
        View.inflate(context, R.layout.gallery_social_options_layout, this)
        likeBtn.setOnClickListener { onLikeClicked() }
        shareBtn.setOnClickListener { onShareClicked() }
    }

    fun setAnimatedLikeView(animatedLikeView: ImageView) {
        animatedLikeIv = animatedLikeView
    }

    fun bindEntity(viewModel: LikableAndSharableViewModel) {
        this.viewModel = viewModel
        syncLikeState()
        cancelLikeAnimation()
    }

    private fun onLikeClicked() {
        preventMultipleClick(likeBtn)
        likeBtn.startAnimation(bounceAnimation)
        viewModel?.let {
            it.setLiked(!it.liked)
            syncLikeState()
            // The flag is read after setLiked, so the heart animation plays only on the change
            // from unliked to liked.
            if (it.liked) {
                startLikeAnimation()
            }
        }
    }

    private fun onShareClicked() {
        preventMultipleClick(shareBtn)
        viewModel!!.share()
    }

    private fun startLikeAnimation() {
        val likeIv = animatedLikeIv ?: return
        likeIv.visibility = View.VISIBLE
        // The listener is replaced on each start and hides the heart again when the animation
        // ends.
        likeAnimation.setAnimationListener(object : SimpleAnimationListener() {
            override fun onAnimationEnd(animation: Animation?) {
                animatedLikeIv?.visibility = View.INVISIBLE
            }
        })
        animatedLikeIv?.startAnimation(likeAnimation)
    }

    private fun cancelLikeAnimation() {
        val likeIv = animatedLikeIv
        if (likeIv != null) {
            likeAnimation.cancel()
            likeIv.clearAnimation()
            likeIv.visibility = View.INVISIBLE
        }
    }

    private fun syncLikeState() {
        // With no view model the count falls back to 0. The count is both the plural selector and
        // the format argument, so a count of 3 picks the plural form with 3 formatted into it.
        val count = viewModel?.likesCount ?: 0
        likeTv.text = resources.getQuantityString(R.plurals.LIKE, count, count)
        val likeImageRes = if (viewModel!!.liked) R.drawable.ic_feed_liked else R.drawable.ic_feed_unliked
        likeIv.setImageResource(likeImageRes)
    }
}
