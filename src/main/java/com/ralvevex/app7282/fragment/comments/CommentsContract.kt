/*
 * Defines how the comments screen and its presenter work together: the presenter sends post, edit,
 * delete, like and paging requests, and reports each outcome back through the matching View
 * callback. Errors arrive as an optional string resource id and an optional message, so either one
 * may be null.
 */
package com.ralvevex.app7282.fragment.comments

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.comment.EditCommentModel
import com.ralvevex.app7282.model.comment.commentmodel.CommentModel
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.model.gallery.albumfile.AlbumFile

interface CommentsContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onCommentPostSuccess(newComment: CommentModel)
        fun onCommentEditSuccess(editComment: EditCommentModel)
        fun onCommentDeleteSuccess(comment: CommentModel)

        fun onCommentRequestError(@StringRes errorId: Int?, errorMsg: String?)

        /**
         * isPagination is handed back unchanged from requestCommentsPaginationInfo, so the view
         * can tell a next-page load from a first load or a refresh.
         */
        fun onCommentsPaginationInfoRequestSuccess(galleryComment: PaginationResponse<CommentModel>, isPagination: Boolean)

        fun onCommentsPaginationInfoRequestError(@StringRes errorId: Int?, errorMsg: String?)

        fun onToggleLikeError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun postComment(commentsObjectId: Int, comment: String)

        abstract fun editComment(id: Int, comment: String)

        abstract fun deleteComment(comment: CommentModel)

        abstract fun requestToggleLike(itemId: Int)

        abstract fun requestCommentsPaginationInfo(commentsObjectId: Int, id: Int?, count: Int?, isPagination: Boolean)

        /**
         * Sharing does nothing by default; a subclass overrides only the kind of item it can
         * share.
         */
        open fun shareFeedItem(fragment: Fragment, feedModel: FeedModel) { }
        open fun shareGalleryItem(fragment: Fragment, galleryItem: AlbumFile) { }
        abstract fun saveFeedLikes(feedModel: FeedModel?)
        abstract fun saveCommentCount(commentsObjectId: Int, count: Int)
    }
}
