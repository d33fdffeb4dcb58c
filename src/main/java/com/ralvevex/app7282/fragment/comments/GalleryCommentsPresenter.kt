/*
 * Presenter for the comments of one gallery album file. Each request logs through Timber, then
 * hands the call to GalleryRepository with the presenter's coroutineContext, passing the view's
 * success and error handlers as callbacks so that results go straight back to
 * CommentsContract.View. Sharing is done locally: it builds a message text and passes it to
 * ShareHelper together with the item's image.
 */
package com.ralvevex.app7282.fragment.comments

import androidx.fragment.app.Fragment

import com.ralvevex.app7282.activity.base.BaseContract
import com.ralvevex.app7282.component.network.repository.GalleryRepository
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.comment.EditCommentModel
import com.ralvevex.app7282.model.comment.commentmodel.CommentModel
import com.ralvevex.app7282.model.comment.newcomment.GalleryNewCommentModel
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.model.file.ServerAttachmentType
import com.ralvevex.app7282.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app7282.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7282.model.serverattachment.ServerAttachment
import com.ralvevex.app7282.model.tool.ShareMessageBuilder
import com.ralvevex.app7282.util.ShareHelper

import timber.log.Timber

class GalleryCommentsPresenter(
    private val view: CommentsContract.View,
    private val baseContract: BaseContract

) : CommentsContract.Presenter() {

    /**
     * Read once at construction, so this presenter keeps the repository that baseContract held at
     * that moment.
     */
    private val galleryRepository: GalleryRepository = baseContract.galleryRepository

    override fun requestCommentsPaginationInfo(albumFileId: Int, id: Int?, count: Int?, isPagination: Boolean) {
        Timber.tag(TAG).v("requestCommentsPaginationInfo $albumFileId")
        // isPagination is never sent to the repository; it is only carried through to the view's
        // success callback with the returned page.
        galleryRepository.getGalleryAlbumFileCommentsPaginationInfo(albumFileId, id, count, coroutineContext,
                { model: PaginationResponse<CommentModel> -> view.onCommentsPaginationInfoRequestSuccess(model, isPagination) },
                view::onCommentsPaginationInfoRequestError
        )
    }

    override fun postComment(commentsObjectId: Int, comment: String) {
        Timber.tag(TAG).v("postComment, commentsObjectId $commentsObjectId, comment $comment")
        // run makes the new GalleryNewCommentModel `this`, so it is the object posted.
        GalleryNewCommentModel(commentsObjectId, comment).run {
            galleryRepository.postGalleryComment(this, coroutineContext,
                    view::onCommentPostSuccess,
                    view::onCommentRequestError
            )
        }
    }

    override fun editComment(id: Int, comment: String) {
        Timber.tag(TAG).v("editComment, id $id, comment $comment")
        EditCommentModel(id, comment).run {
            galleryRepository.editGalleryComment(this, coroutineContext,
                    { view.onCommentEditSuccess(this) },
                    view::onCommentRequestError
            )
        }
    }

    override fun deleteComment(comment: CommentModel) {
        Timber.tag(TAG).v("deleteComment $comment")
        galleryRepository.deleteGalleryComment(comment.id, coroutineContext,
                { view.onCommentDeleteSuccess(comment) },
                view::onCommentRequestError
        )
    }

    override fun requestToggleLike(itemId: Int) {
        Timber.tag(TAG).v("requestToggleLike")
        // The success callback does nothing; LikableAndSharableViewModel.setLiked has already
        // updated the like state and count locally, so only errors reach the view.
        galleryRepository.toggleAlbumItemLike(ToggleAlbumItemLikeModel(itemId), coroutineContext,
                {},
                view::onToggleLikeError
        )
    }

    override fun saveFeedLikes(feedModel: FeedModel?) {
    }

    override fun shareGalleryItem(fragment: Fragment, galleryItem: AlbumFile) {
        // The fragment must be attached to a context; `!!` throws NullPointerException otherwise.
        val link = ShareMessageBuilder.createShareGalleryMessage(fragment.context!!,
                baseContract.appConfigStorage.appSettings.shareConfig.app)
        ShareHelper(fragment,
                link,
                ServerAttachment(fileName = galleryItem.fileName, type = ServerAttachmentType.IMAGE),
                baseContract.fileRepository,
                baseContract.appConfigStorage.appBrand
        ).share()
    }

    override fun saveCommentCount(commentsObjectId: Int, count: Int) {
    }

    companion object {
        private val TAG = GalleryCommentsPresenter::class.java.simpleName
    }
}
