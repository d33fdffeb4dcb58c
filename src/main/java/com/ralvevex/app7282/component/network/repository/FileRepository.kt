/*
 * Uploads local files as multipart form parts and downloads stored images, videos and other files
 * as raw response bodies. Every upload first goes through createMultipartBody, which turns a Uri
 * into a form part under a field name chosen per media kind. The call is then handed to runAsync
 * with the caller's coroutine context, callbacks and tokenErrorHandler. Downloads build a URL from
 * a name with a matching helper and all use the same downloadFile endpoint. Unlike the uploads,
 * they return the Job from runAsync so the caller can keep or cancel it.
 */
package com.ralvevex.app7282.component.network.repository

import android.net.Uri

import com.ralvevex.app7282.component.network.TokenErrorHandler
import com.ralvevex.app7282.component.network.api.FileApi
import com.ralvevex.app7282.model.file.UploadedFileModel
import com.ralvevex.app7282.util.fileUrl
import com.ralvevex.app7282.util.imageUrl
import com.ralvevex.app7282.util.videoUrl
import com.ralvevex.app7282.util.extension.runAsync

import java.io.File

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Job

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

class FileRepository(private val fileApi: FileApi, private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * Treats the Uri's path component as a local file path, so it fits Uris whose path names a
     * readable file. The part's filename is the file's own name: for example, a path ending in
     * clip.mp4 sent under "video" gives a part named video with filename clip.mp4. The body is
     * typed multipart/form-data whatever the media is.
     */
    private fun createMultipartBody(fileUri: Uri, formDataName: String): MultipartBody.Part {
        val file = File(fileUri.path)
        val body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        return MultipartBody.Part.createFormData(formDataName, file.name, body)
    }

    /**
     * The field name here is "picture". The video, audio and generic uploads below differ only in
     * that name and in the FileApi method they call. All four deliver a list of UploadedFileModel.
     */
    fun uploadImage(imageFile: Uri, coroutineContext: CoroutineContext, onSuccess: (List<UploadedFileModel>) -> Unit,
                    onFailed: (Int, String) -> Unit) {
        val part = createMultipartBody(imageFile, "picture")
        val call = fileApi.uploadImage(part)
        call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun uploadVideo(videoFile: Uri, coroutineContext: CoroutineContext, onSuccess: (List<UploadedFileModel>) -> Unit,
                    onFailed: (Int, String) -> Unit) {
        val part = createMultipartBody(videoFile, "video")
        val call = fileApi.uploadVideo(part)
        call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun uploadAudio(audioFile: Uri, coroutineContext: CoroutineContext, onSuccess: (List<UploadedFileModel>) -> Unit,
                    onFailed: (Int, String) -> Unit) {
        val part = createMultipartBody(audioFile, "audio")
        val call = fileApi.uploadAudio(part)
        call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun uploadFile(file: Uri, coroutineContext: CoroutineContext, onSuccess: (List<UploadedFileModel>) -> Unit,
                   onFailed: (Int, String) -> Unit) {
        val part = createMultipartBody(file, "file")
        val call = fileApi.uploadFile(part)
        call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * The result of imageUrl is asserted non-null with !!, so a null from it throws
     * NullPointerException in the calling thread before any request starts.
     */
    fun downloadImage(imageName: String, coroutineContext: CoroutineContext, onSuccess: (ResponseBody) -> Unit,
                      onFailed: (Int, String) -> Unit): Job {
        val call = fileApi.downloadFile(imageUrl(imageName)!!)
        return call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Same as downloadImage but the URL comes from videoUrl; all three downloads go through
     * fileApi.downloadFile.
     */
    fun downloadVideo(videoName: String, coroutineContext: CoroutineContext, onSuccess: (ResponseBody) -> Unit,
                      onFailed: (Int, String) -> Unit): Job {
        val call = fileApi.downloadFile(videoUrl(videoName)!!)
        return call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * fileUrl builds the address for generic files, and the same !! rule applies.
     */
    fun downloadFile(fileName: String, coroutineContext: CoroutineContext, onSuccess: (ResponseBody) -> Unit,
                     onFailed: (Int, String) -> Unit): Job {
        val call = fileApi.downloadFile(fileUrl(fileName)!!)
        return call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
