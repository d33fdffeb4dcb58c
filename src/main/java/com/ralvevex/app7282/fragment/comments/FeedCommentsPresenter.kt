/*
 * Handles comments on a feed item: each view action becomes a feed repository call that carries
 * the presenter's coroutineContext and callbacks, and those callbacks forward each result to the
 * View. Like counts and comment counts are also stored locally. Sharing builds its text and link
 * from the app config before handing off to ShareHelper. The comment-counter repository is created
 * on first use and registered as a closeable, so it is closed together with the presenter.
 */
package com.ralvevex.app7282.fragment.comments

import androidx.fragment.app.Fragment
import com.ralvevex.app7282.activity.base.BaseContract
import com.ralvevex.app7282.db.model.feed.RCommentCounterModel
import com.ralvevex.app7282.db.repository.feed.CommentCounterRepository
import com.ralvevex.app7282.model.comment.EditCommentModel
import com.ralvevex.app7282.model.comment.commentmodel.CommentModel
import com.ralvevex.app7282.model.comment.newcomment.FeedNewCommentModel
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.model.feed.FeedModelMock
import com.ralvevex.app7282.model.feed.ToggleFeedLikeModel
import com.ralvevex.app7282.util.ShareHelper
import com.ralvevex.app7282.util.extension.model.feed.descriptionByType
import com.ralvevex.app7282.util.extension.model.feed.getFirstAttachment
import timber.log.Timber

class FeedCommentsPresenter(private val view: CommentsContract.View, private val baseContract: BaseContract)
    : CommentsContract.Presenter() {

    private val requestManager = baseContract.feedRepository
    private val likesStorage = baseContract.likeStorage

    /**
     * Null until the first saveCommentCount call; later calls reuse the same instance.
     */
    private var commentCounterRepository: CommentCounterRepository? = null

    override fun saveCommentCount(feedId: Int, count: Int) {
        // Creation and registration happen only on the first save, so repeated saves never
        // register a second closeable.
        if (commentCounterRepository == null) {
            commentCounterRepository = CommentCounterRepository()
            // closed together with the presenter
            addCloseable(commentCounterRepository!!)
        }
        commentCounterRepository!!.add(RCommentCounterModel().apply {
            this.feedId = feedId
            commentCount = count
        })
    }

    companion object {
        private val TAG = FeedCommentsPresenter::class.java.simpleName
    }

    override fun postComment(commentsObjectId: Int, comment: String) {
        Timber.tag(TAG).v("postComment, commentsObjectId $commentsObjectId, comment $comment")
        FeedNewCommentModel(commentsObjectId, comment).let {
            requestManager.postComment(it, coroutineContext, view::onCommentPostSuccess, view::onCommentRequestError)
        }
    }

    override fun editComment(id: Int, comment: String) {
        Timber.tag(TAG).v("editComment, id $id, comment $comment")
        EditCommentModel(id, comment).let {
            requestManager.editComment(it, coroutineContext, { view.onCommentEditSuccess(it) }, view::onCommentRequestError)
        }
    }

    override fun deleteComment(comment: CommentModel) {
        Timber.tag(TAG).v("deleteComment $comment")
        // The success callback forwards the original comment, so the view gets back the same
        // CommentModel it asked to delete.
        requestManager.deleteComment(comment.id, coroutineContext, { view.onCommentDeleteSuccess(comment) }, view::onCommentRequestError)
    }

    override fun requestToggleLike(itemId: Int) {
        ToggleFeedLikeModel(itemId).let {
            // The success callback is empty, so only failures reach the view, through
            // onToggleLikeError.
            requestManager.toggleFeedLike(it, coroutineContext, { }, view::onToggleLikeError)
        }
    }

    override fun requestCommentsPaginationInfo(commentsObjectId: Int, lastItemId: Int?, count: Int?, isPagination: Boolean) {
        Timber.tag(TAG).v("requestCommentsList $commentsObjectId")
        // isPagination is captured by the success lambda and returned with the page, so the view
        // knows which kind of request the page answers.
        requestManager.getFeedCommentsPaginated(commentsObjectId, lastItemId, coroutineContext, {
            view.onCommentsPaginationInfoRequestSuccess(it, isPagination) }, view::onCommentsPaginationInfoRequestError)
    }

    override fun shareFeedItem(fragment: Fragment, feedModel: FeedModel) {
        val share = ShareHelper(
            fragment,
            getSharedText(feedModel),
            feedModel.getFirstAttachment(),
            baseContract.fileRepository,
            baseContract.appConfigStorage.appBrand
        )
        share.share()
    }

    override fun saveFeedLikes(feedModel: FeedModel?) {
        feedModel?.let {
            // A null model stores nothing; otherwise only the id and the current likesCount are
            // stored, as a FeedModelMock.
            likesStorage.store(FeedModelMock(it.id, it.likesCount))
        }
    }

    private fun getSharedText(model: FeedModel): String {
        val description = model.descriptionByType()
        val appSettings = baseContract.appConfigStorage.appSettings
        // The text is the type-specific description, a newline, then the share link built from the
        // share config and the id as a string; for id 42 the link is built from "42".
        return "$description\n${ShareHelper.getFeedShareLink(appSettings.shareConfig, model.id.toString())}"
    }
}
