/*
 * Shares a video by downloading it through the file repository, writing it to disk and opening a
 * share intent. share() shows the progress dialog and then starts the download from a doOnNext
 * step. The Rx subscriber only logs. The download callbacks, which run on a Dispatchers.Main
 * context, close the dialog and then either share the file or show an error toast. The
 * subscription is kept so that the base class cancel() has something to unsubscribe.
 */
package com.ralvevex.app7282.executor

import android.content.Context
import com.ralvevex.app7282.R
import com.ralvevex.app7282.component.network.ResponseSubscriber
import com.ralvevex.app7282.component.network.RetrofitException
import com.ralvevex.app7282.component.network.repository.FileRepository
import com.ralvevex.app7282.util.startShareVideoIntent
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.util.writeResponseBodyToDisk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import rx.Observable
import timber.log.Timber

/**
 *
 * Class that can be used to provide sharing capability of video.
 */
class ShareVideoExecutor(
        context: Context,
        videoName: String,
        shareText: String,
        private val requestManager: FileRepository) : BaseShareExecutor(context) {

    private val shareVideo = ShareVideo(videoName, shareText)

    companion object {
        // Each download is written under this same file name.
        private const val SHARED_VIDEO_NAME = "shared_video.mp4"
    }

    override fun share() {
        Timber.d("share")
        subscription = Observable.just(shareVideo)
                .doOnNext { showProgress() }
                .doOnNext { video ->
                    requestManager.downloadVideo(video.videoName, Dispatchers.Main + Job(), {
                        // The callback acts only while the dialog is showing. A download that
                        // finishes after the user cancelled the dialog is therefore neither
                        // written nor shared.
                        if (progressDialog.isShowing) {
                            tryCloseProgress()
                            val videoPath = writeResponseBodyToDisk(context, SHARED_VIDEO_NAME, it)
                            context.startShareVideoIntent(videoPath, video.shareText)
                        }
                    }, { errorId, _ ->
                        tryCloseProgress()
                        showErrorToast(context, errorId)
                    })
                }
                .unsafeSubscribe(object : ResponseSubscriber<ShareVideo>() {
                    override fun onSuccess(response: ShareVideo) {
                        Timber.d(response.toString())
                    }

                    override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                        Timber.d(errorMsg)
                    }

                })
    }

    /**
     * Method that show progress dialog when video will be downloaded or any other heavy op will be done.
     */
    private fun showProgress() {
        Timber.d("showProgress")
        // The message string is read through the dialog's own context.
        progressDialog.setMessage(progressDialog.context.resources.getString(R.string.PREPARING_VIDEO))
        progressDialog.show()
    }
}
