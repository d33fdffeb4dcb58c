/*
 * Exposes the feed's network operations (web pages, posts, comments, likes and reports) as
 * callback-based methods. Each method asks feedApi for a call object and passes it, with the
 * caller's coroutine context, the success and failure callbacks and the shared tokenErrorHandler,
 * to runAsync when a parsed result is expected or to runWithoutResultAsync when only completion
 * matters. The class keeps no state beyond its two constructor dependencies. None of its methods
 * returns the started work, so results reach the caller only through the callbacks.
 */
package com.ralvevex.app7282.component.network.repository

import com.ralvevex.app7282.component.network.TokenErrorHandler
import com.ralvevex.app7282.component.network.api.FeedApi
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.comment.EditCommentModel
import com.ralvevex.app7282.model.comment.commentmodel.CommentModel
import com.ralvevex.app7282.model.comment.newcomment.FeedNewCommentModel
import com.ralvevex.app7282.model.feed.EditFeedModel
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.model.feed.LikeModel
import com.ralvevex.app7282.model.feed.NewFeedModel
import com.ralvevex.app7282.model.feed.ReportModel
import com.ralvevex.app7282.model.feed.ToggleFeedLikeModel
import com.ralvevex.app7282.util.extension.runAsync
import com.ralvevex.app7282.util.extension.runWithoutResultAsync

import kotlin.coroutines.CoroutineContext

import okhttp3.ResponseBody

class FeedRepository(private val feedApi: FeedApi, private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * Fetches an arbitrary url through feedApi and hands the raw ResponseBody to onSuccess
     * unparsed, so the callback must read the content itself.
     */
    fun getWebPage(url: String, coroutineContext: CoroutineContext, onSuccess: (ResponseBody) -> Unit, onFailed: (Int, String) -> Unit) {
        val call = feedApi.getWebPage(url)
        call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * feedId is nullable and is forwarded unchanged, so a null reaches getFeedPaginationInfo as
     * is; the page arrives wrapped in a PaginationResponse of FeedModel.
     */
    fun requestFeedPaginationInfo(feedId: Int?, coroutineContext: CoroutineContext, onSuccess: (PaginationResponse<FeedModel>) -> Unit, onFailed: (Int, String) -> Unit) {
        val call = feedApi.getFeedPaginationInfo(feedId)
        call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * onSuccess receives the FeedModel parsed from the server's response for the created post, not
     * the NewFeedModel that was sent.
     */
    fun postFeed(newFeedModel: NewFeedModel, coroutineContext: CoroutineContext, onSuccess: (FeedModel) -> Unit,
                 onFailed: (Int, String) -> Unit) {
        val call = feedApi.postFeed(newFeedModel)
        call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * onSuccess receives an EditFeedModel parsed from the response, which is a separate value from
     * the one passed in.
     */
    fun editFeed(editFeedModel: EditFeedModel, coroutineContext: CoroutineContext, onSuccess: (EditFeedModel) -> Unit,
                 onFailed: (Int, String) -> Unit) {
        val call = feedApi.editFeed(editFeedModel)
        call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Uses runWithoutResultAsync, so onSuccess takes no arguments and any content in the response
     * is not delivered.
     */
    fun deleteFeed(feedId: Int, coroutineContext: CoroutineContext, onSuccess: () -> Unit, onFailed: (Int, String) -> Unit) {
        val call = feedApi.deleteFeed(feedId)
        call.runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    //
    //comments
    //

    fun getFeedCommentsPaginated(feedId: Int, lastCommentId: Int?, coroutineContext: CoroutineContext,
                                 onSuccess: (PaginationResponse<CommentModel>) -> Unit, onFailed: (Int, String) -> Unit) {
        // The middle argument is always null here, so only feedId and lastCommentId vary between
        // requests; a null lastCommentId is forwarded as is.
        val call = feedApi.getFeedCommentsPaginated(feedId, null, lastCommentId)
        call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * The created comment comes back as a CommentModel through onSuccess, so the caller can show
     * the server's version of it.
     */
    fun postComment(newCommentModel: FeedNewCommentModel, coroutineContext: CoroutineContext,
                    onSuccess: (CommentModel) -> Unit, onFailed: (Int, String) -> Unit) {
        val call = feedApi.postComment(newCommentModel)
        call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Comment edits and deletions report success without a payload, so callers that display the
     * comment must apply the change from their own copy.
     */
    fun editComment(editCommentModel: EditCommentModel, coroutineContext: CoroutineContext,
                    onSuccess: () -> Unit, onFailed: (Int, String) -> Unit) {
        val call = feedApi.editComment(editCommentModel)
        call.runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun deleteComment(commentId: Int, coroutineContext: CoroutineContext,
                      onSuccess: () -> Unit, onFailed: (Int, String) -> Unit) {
        val call = feedApi.deleteComment(commentId)
        call.runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    //
    //likes
    //

    fun getFeedLikes(feedId: Int, coroutineContext: CoroutineContext, onSuccess: (List<LikeModel>) -> Unit,
                     onFailed: (Int, String) -> Unit) {
        // Likes arrive as a plain List rather than a PaginationResponse, unlike the feed and
        // comment queries above.
        val call = feedApi.getFeedLikes(feedId)
        call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * A single toggle request sends no like state back; onSuccess only confirms that the request
     * completed.
     */
    fun toggleFeedLike(model: ToggleFeedLikeModel, coroutineContext: CoroutineContext,
                       onSuccess: () -> Unit, onFailed: (Int, String) -> Unit) {
        val call = feedApi.toggleFeedLike(model)
        call.runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    //
    //report
    //

    fun reportFeed(model: ReportModel, coroutineContext: CoroutineContext,
                   onSuccess: () -> Unit, onFailed: (Int, String) -> Unit) {
        // Reports are also run without a result, so onSuccess carries nothing.
        val call = feedApi.reportFeed(model)
        call.runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
