/*
 * Binds feed entries that show a single photo, resolving child views lazily by id through the view
 * delegate. The full-screen click handler is installed once in init. bindModel sets the caption,
 * sizes the media container, loads the first file's image and restores the caption's expand state.
 * The view also supplies its animated like image to the social options view.
 */
package com.ralvevex.app7282.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.util.AnimatedLikeViewProvider
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.extension.model.feed.firstFileName
import com.ralvevex.app7282.view.ExpandableTextView

abstract class BaseFeedImageView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedView(context, attrs, defStyleAttr), AnimatedLikeViewProvider {

    private val commentView: ExpandableTextView by view(R.id.comment)
    private val photoView: ImageView by view(R.id.photo)
    private val mediaContainer: View by view(R.id.media_container)
    override val animatedLikeView: ImageView by view(R.id.animated_like)

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        // Skipped when socialOptionsView is null, so the like animation then has no target.
        socialOptionsView?.animatedLikeView = animatedLikeView

        commentView.text = model.description

        adjustMediaContainerHeight(mediaContainer, model)

        menuController.imageDownloader.downloadArtyGeekImage(
            imageName = model.firstFileName(),
            target = photoView,
            placeholderId = R.drawable.image_placeholder
        )

        // Runs after the new caption text is assigned.
        commentView.restoreExpand()
    }

    init {
        ogiView = findViewById(R.id.ogi_view)

        // Registered once per view; it reads feedModel when tapped, so it follows whichever model
        // was bound last, even after the view is reused.
        photoView.setOnClickListener {
            menuController.navigationController
                .goImageFullScreen(photoView, feedModel.firstFileName()!!)
        }
    }
}
