/*
 * Wraps each gallery endpoint of GalleryApi in a method that passes the call, the caller's
 * coroutine context, its success and failure callbacks and the shared TokenErrorHandler to
 * runAsync or runWithoutResultAsync. Calls whose result is read go through runAsync with a typed
 * callback, while edit, delete, like and share go through runWithoutResultAsync with a no-argument
 * callback. Three further methods keep a page number per caller-chosen key in SharedPreferences,
 * where -1 means no page.
 */
package com.ralvevex.app7282.component.network.repository

import android.content.SharedPreferences

import com.ralvevex.app7282.component.network.TokenErrorHandler
import com.ralvevex.app7282.component.network.api.GalleryApi
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.comment.EditCommentModel
import com.ralvevex.app7282.model.comment.commentmodel.CommentModel
import com.ralvevex.app7282.model.comment.newcomment.GalleryNewCommentModel
import com.ralvevex.app7282.model.gallery.Album
import com.ralvevex.app7282.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app7282.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7282.util.extension.runAsync
import com.ralvevex.app7282.util.extension.runWithoutResultAsync

import kotlin.coroutines.CoroutineContext

/**
 * All three collaborators come from the caller, and the repository holds no other state of its
 * own.
 */
class GalleryRepository(
    private val galleryApi: GalleryApi,
    private val tokenErrorHandler: TokenErrorHandler,
    private val sharedPreferences: SharedPreferences
) {

    /**
     * id and count are passed through unchanged, nulls included, so any default for them is
     * decided inside GalleryApi.
     */
    fun getGalleryAlbums(
        id: Int?,
        count: Int?,
        coroutineContext: CoroutineContext,
        onSuccess: (PaginationResponse<Album>) -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        galleryApi.getGalleryAlbums(id, count).runAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    fun getGalleryAlbumItems(
        albumId: Int?,
        id: Int?,
        count: Int?,
        coroutineContext: CoroutineContext,
        onSuccess: (PaginationResponse<AlbumFile>) -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        galleryApi.getGalleryAlbumItems(albumId, id, count).runAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * Unlike getGalleryAlbumItems, this takes no album id and passes only id and count.
     */
    fun getGalleryAlbumAllItems(
        id: Int?,
        count: Int?,
        coroutineContext: CoroutineContext,
        onSuccess: (PaginationResponse<AlbumFile>) -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        galleryApi.getGalleryAlbumAllItems(id, count).runAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * albumFileId is required, while id and count stay nullable like the other paged calls.
     */
    fun getGalleryAlbumFileCommentsPaginationInfo(
        albumFileId: Int,
        id: Int?,
        count: Int?,
        coroutineContext: CoroutineContext,
        onSuccess: (PaginationResponse<CommentModel>) -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        galleryApi.getGalleryAlbumFileCommentsPaginationInfo(albumFileId, id, count).runAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    fun postGalleryComment(
        newCommentModel: GalleryNewCommentModel,
        coroutineContext: CoroutineContext,
        onSuccess: (CommentModel) -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        galleryApi.postGalleryComment(newCommentModel).runAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    fun editGalleryComment(
        editCommentModel: EditCommentModel,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        // Only success or failure is reported, so onSuccess receives no response data and the
        // caller must update its own copy of the comment.
        galleryApi.editGalleryComment(editCommentModel).runWithoutResultAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    fun deleteGalleryComment(
        commentId: Int,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        galleryApi.deleteGalleryComment(commentId).runWithoutResultAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * Same no-result path as editGalleryComment, so the caller learns nothing of the resulting
     * like state from onSuccess.
     */
    fun toggleAlbumItemLike(
        model: ToggleAlbumItemLikeModel,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        galleryApi.toggleAlbumItemLike(model).runWithoutResultAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    fun incrementAmountOfShares(
        albumItemId: Int,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        galleryApi.incrementAmountOfShares(albumItemId).runWithoutResultAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * apply() updates the in-memory value at once and writes to disk in the background, so
     * getCurrentPage with the same key sees the new page straight away.
     */
    fun saveCurrentPage(page: Int, key: String) {
        sharedPreferences.edit().putInt(key, page).apply()
    }
    /**
     * Returns -1 when the key was never saved, so getCurrentPage("x") with nothing stored under
     * "x" gives -1.
     */
    fun getCurrentPage(key: String) = sharedPreferences.getInt(key, -1)

    /**
     * Stores -1 instead of removing the key, so after clearing, getCurrentPage returns -1 just as
     * for a key never saved, and a saved page of -1 cannot be told apart from a cleared one.
     */
    fun clearCurrentPage(key: String) = sharedPreferences.edit().putInt(key, -1).apply()
}
