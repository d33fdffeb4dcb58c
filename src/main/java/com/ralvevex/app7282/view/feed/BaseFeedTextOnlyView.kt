package com.ralvevex.app7282.view.feed

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.view.ExpandableTextView

/**
 * A post with text only (and its link preview, handled by BaseFeedView).
 */
abstract class BaseFeedTextOnlyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedView(context, attrs, defStyleAttr) {

    private val commentView: ExpandableTextView by view(R.id.comment)

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        commentView.text = model.description
        // After the new text, so a recycled view starts collapsed for this post.
        commentView.restoreExpand()
    }
}
