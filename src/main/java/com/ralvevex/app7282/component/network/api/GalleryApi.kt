/*
 * Declares the Retrofit gallery endpoints for paging albums, album files and file comments,
 * posting, editing and deleting comments, liking files and counting shares. Every paged read takes
 * a nullable id cursor and a nullable count, and each is left out of the URL when null.
 */
package com.ralvevex.app7282.component.network.api

import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.comment.EditCommentModel
import com.ralvevex.app7282.model.comment.commentmodel.CommentModel
import com.ralvevex.app7282.model.comment.newcomment.GalleryNewCommentModel
import com.ralvevex.app7282.model.gallery.Album
import com.ralvevex.app7282.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app7282.model.gallery.albumfile.AlbumFile
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface GalleryApi {

    @DELETE("AlbumFileComment/{id}")
    fun deleteGalleryComment(@Path("id") commentId: Int): Deferred<ResponseBody>

    @PUT("AlbumFileComment")
    fun editGalleryComment(@Body comment: EditCommentModel): Deferred<ResponseBody>

    @GET("AlbumFiles/All")
    fun getGalleryAlbumAllItems(@Query("id") id: Int?, @Query("count") count: Int?)
        : Deferred<PaginationResponse<AlbumFile>>

    /**
     * The albumId argument fills the {albumFileId} path placeholder, while id and count travel as
     * query parameters.
     */
    @GET("AlbumFile/Comments/{albumFileId}")
    fun getGalleryAlbumFileCommentsPaginationInfo(@Path("albumFileId") albumId: Int,
                                                  @Query("id") id: Int?,
                                                  @Query("count") count: Int?)
        : Deferred<PaginationResponse<CommentModel>>

    /**
     * albumId is itself nullable, so a null here also drops the album filter from the URL.
     * AlbumFiles/All takes no album parameter at all.
     */
    @GET("v2/AlbumFiles")
    fun getGalleryAlbumItems(@Query("albumId") albumId: Int?, @Query("id") id: Int?,
                             @Query("count") count: Int?): Deferred<PaginationResponse<AlbumFile>>

    @GET("v2/Album")
    fun getGalleryAlbums(@Query("id") id: Int?, @Query("count") count: Int?)
        : Deferred<PaginationResponse<Album>>

    /**
     * The share counter is bumped with a body-less POST that carries only the file id in the path.
     */
    @POST("AlbumFiles/IncrementAmountOfShares/{albumFileId}")
    fun incrementAmountOfShares(@Path("albumFileId") albumFileId: Int): Deferred<ResponseBody>

    @POST("AlbumFileComment")
    fun postGalleryComment(@Body comment: GalleryNewCommentModel): Deferred<CommentModel>

    @POST("AlbumFiles/Like")
    fun toggleAlbumItemLike(@Body toggleAlbumItemLikeModel: ToggleAlbumItemLikeModel): Deferred<ResponseBody>
}
