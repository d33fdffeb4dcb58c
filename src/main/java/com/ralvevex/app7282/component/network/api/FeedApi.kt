/*
 * Declares the Retrofit feed endpoints for posts, comments, likes and reports, mixing v2 and older
 * paths. Paged reads return a PaginationResponse and take nullable cursor ids, which are dropped
 * from the URL when null. getWebPage bypasses the fixed paths and can fetch any URL with the same
 * client.
 */
package com.ralvevex.app7282.component.network.api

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
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface FeedApi {

    @DELETE("Feed/App/DeleteComment/{id}")
    fun deleteComment(@Path("id") commentId: Int): Deferred<ResponseBody>

    @DELETE("v2/Feed/Client/{id}")
    fun deleteFeed(@Path("id") feedId: Int): Deferred<ResponseBody>

    @PUT("Comment")
    fun editComment(@Body comment: EditCommentModel): Deferred<ResponseBody>

    /**
     * The edited feed is sent as the body, and the server's version comes back as the same
     * EditFeedModel type.
     */
    @PUT("v2/Feed/Client")
    fun editFeed(@Body feed: EditFeedModel): Deferred<EditFeedModel>

    /**
     * count and commentId are both optional, and passing null for either omits that query
     * parameter entirely.
     */
    @GET("Feed/{id}/CommentsPaginated")
    fun getFeedCommentsPaginated(@Path("id") feedId: Int, @Query("count") count: Int?,
                                 @Query("commentId") commentId: Int?)
        : Deferred<PaginationResponse<CommentModel>>

    @GET("Feed/{id}/Likes")
    fun getFeedLikes(@Path("id") feedId: Int): Deferred<List<LikeModel>>

    @GET("v2/Feed/App/Pagination")
    fun getFeedPaginationInfo(@Query("feedId") feedId: Int?): Deferred<PaginationResponse<FeedModel>>

    @GET
    fun getWebPage(@Url url: String): Deferred<ResponseBody>

    @POST("Feed/App/AddComment")
    fun postComment(@Body comment: FeedNewCommentModel): Deferred<CommentModel>

    @POST("v2/Feed/App")
    fun postFeed(@Body feed: NewFeedModel): Deferred<FeedModel>

    @POST("Feed/App/AddReport")
    fun reportFeed(@Body reportModel: ReportModel): Deferred<ResponseBody>

    @POST("Feed/App/Like")
    fun toggleFeedLike(@Body toggleFeedLikeModel: ToggleFeedLikeModel): Deferred<ResponseBody>
}
