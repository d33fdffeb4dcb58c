/*
 * Drives the new-post screen: it sends new or edited posts through the feed repository, uploads
 * image or video attachments through the file repository, and builds a link preview from the last
 * word typed. Each request runs on the presenter's coroutine context and reports back through
 * callbacks on the view. A single flag, isOgiUrlExists, blocks further preview fetches once a
 * preview is shown, until the view clears it with setOgiExists.
 */
package com.ralvevex.app7282.fragment.feed.newpost

import android.net.Uri
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.component.network.repository.FeedRepository
import com.ralvevex.app7282.component.network.repository.FileRepository
import com.ralvevex.app7282.db.repository.feed.EditFeedRepository
import com.ralvevex.app7282.db.repository.feed.IncomingFeedRepository
import com.ralvevex.app7282.model.OpenGraph
import com.ralvevex.app7282.model.feed.EditFeedModel
import com.ralvevex.app7282.model.feed.NewFeedModel
import com.ralvevex.app7282.model.file.ServerAttachmentType
import com.ralvevex.app7282.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app7282.util.parseHtmlForOgTags
import java.io.IOException
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL
import okhttp3.ResponseBody
import timber.log.Timber

class NewPostPresenter(
    private val view: NewPostContract.View,
    menuController: MenuController
) : NewPostContract.Presenter() {

    companion object {
        private val TAG = NewPostPresenter::class.java.simpleName
    }

    /**
     * True once a preview has been set up; while it is true, executeOgiRequest fetches nothing.
     */
    private var isOgiUrlExists = false
    /**
     * Both repositories are read from the menu controller once, at construction.
     */
    private val feedRepository: FeedRepository = menuController.feedRepository
    private val fileRepository: FileRepository = menuController.fileRepository

    /**
     * On success the view is told first, then the returned post is stored in a fresh
     * IncomingFeedRepository, which is registered with addCloseable.
     */
    override fun postFeed(feed: NewFeedModel) {
        Timber.tag(TAG).v("postFeed")
        feedRepository.postFeed(
            feed,
            coroutineContext,
            onSuccess = { feedModel ->
                view.onFeedPostSuccess()
                val repository = IncomingFeedRepository()
                addCloseable(repository)
                repository.add(feedModel)
            },
            onFailed = view::onFeedRequestError
        )
    }

    /**
     * Same flow as postFeed, but the edited result goes to an EditFeedRepository.
     */
    override fun editFeed(feed: EditFeedModel) {
        Timber.tag(TAG).v("editFeed")
        feedRepository.editFeed(
            feed,
            coroutineContext,
            onSuccess = { editModel ->
                view.onFeedEditSuccess()
                val repository = EditFeedRepository()
                addCloseable(repository)
                repository.add(editModel)
            },
            onFailed = view::onFeedRequestError
        )
    }

    override fun cancelUpload() {
        onDestroy()
    }

    override fun upload(attachment: AttachmentModel) {
        Timber.tag(TAG).v("upload $attachment")
        // Only IMAGE and VIDEO are accepted; any other type throws IllegalArgumentException.
        when (attachment.type) {
            ServerAttachmentType.IMAGE -> uploadImage(attachment.fileUri)
            ServerAttachmentType.VIDEO -> uploadVideo(attachment.fileUri)
            else -> throw IllegalArgumentException()
        }
    }

    override fun executeOgiRequest(text: String) {
        if (!text.isNullOrEmpty() && text.endsWith(" ")) {
            val words = text.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
            if (words.isEmpty()) {
                return
            }
            val url = words.last()
            if (!isOgiUrlExists && isUrlValid(url)) {
                feedRepository.getWebPage(
                    url,
                    coroutineContext,
                    onSuccess = { responseBody: ResponseBody ->
                        try {
                            // Reading the body can throw IOException, which is caught below; the
                            // flag then stays unset, so a later space tries again.
                            val html = responseBody.string()
                            val ogTagModel = parseHtmlForOgTags(html)
                            val ogModel = OpenGraph(
                                ogTagModel.title,
                                ogTagModel.description,
                                ogTagModel.image,
                                ogTagModel.url
                            )
                            view.setupOgView(view.ogView, ogModel)
                            isOgiUrlExists = true
                        } catch(e: IOException) {
                            e.printStackTrace()
                        }
                    },
                    onFailed = { _, _ ->
                        // do nothing in fail case
                    })
            }
        }
    }

    override fun setOgiExists(exists: Boolean) {
        isOgiUrlExists = exists
    }

    /**
     * A string is valid when URL accepts it and it converts to a URI; "hello" has no protocol, so
     * URL throws MalformedURLException and the result is false.
     */
    private fun isUrlValid(url: String): Boolean {
        return try {
            URL(url).toURI()
            true
        } catch (e: MalformedURLException) {
            false
        } catch (e: URISyntaxException) {
            false
        }
    }

    private fun uploadImage(imageFile: Uri) {
        Timber.tag(TAG).v("uploadImage $imageFile")
        fileRepository.uploadImage(
            imageFile,
            coroutineContext,
            onSuccess = { files ->
                files.firstOrNull()?.let {
                    view.onUploadSuccess(it)
                }
            },
            onFailed = view::onUploadError
        )
    }

    private fun uploadVideo(videoFile: Uri) {
        Timber.tag(TAG).v("uploadVideo $videoFile")
        fileRepository.uploadVideo(
            videoFile,
            coroutineContext,
            onSuccess = { files ->
                files.firstOrNull()?.let {
                    view.onUploadSuccess(it)
                }
            },
            onFailed = view::onUploadError
        )
    }
}
