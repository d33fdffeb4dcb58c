/*
 * Shares an image by downloading it, watermarking it, saving it to the project directory and
 * opening a share intent. share() builds one Rx chain. The progress dialog is shown on the calling
 * thread, then download, watermark and save run on the io scheduler, and the resulting path is
 * handled on the main thread. A null path and any error both close the dialog and show the same
 * error toast. The subscription is stored so the base class can cancel it when the dialog is
 * cancelled.
 */
package com.ralvevex.app7282.executor

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.ralvevex.app7282.Configuration
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.addWaterMark
import com.ralvevex.app7282.util.getResizedBitmap
import com.ralvevex.app7282.util.imageUrl
import com.ralvevex.app7282.util.notifyMediaStorage
import com.ralvevex.app7282.util.saveBitmap
import com.ralvevex.app7282.util.startShareImageIntent
import com.ralvevex.app7282.util.toast.ToastType
import com.ralvevex.app7282.util.toast.showToast
import java.io.File
import java.io.IOException
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

/**
 *
 * Class that can be used to provide sharing capability of image.
 */
class ShareImageExecutor(
        context: Context,
        text: String,
        imageName: String,
        logoFile: File?) : BaseShareExecutor(context) {

    private val shareImage = ShareImage(imageName, text, logoFile)

    companion object {
        // Requested width and height passed to getResizedBitmap when downloading.
        private const val TARGET_WIDTH = 1080
        private const val TARGET_HEIGHT = 1080
    }

    override fun share() {
        // An empty image name is filtered out, so no dialog is shown, nothing is shared and the
        // chain completes without a toast.
        subscription = Observable.just(shareImage)
                .filter { image -> image.imageName.length > 0 }
                .doOnNext { showProgress() }
                .observeOn(Schedulers.io())
                .flatMap { image ->
                    downloadBitmap()?.let { bitmap ->
                        val waterMarkedBitmap = context.addWaterMark(bitmap, shareImage.logoFile)!!
                        // The path is the project directory concatenated directly with the image
                        // name; for example, a name of a.jpg gives PROJECT_DIR + "a.jpg".
                        val shareImagePath = Configuration.PROJECT_DIR + shareImage.imageName
                        val file = waterMarkedBitmap.saveBitmap(shareImagePath)
                        // Registers the saved file with media storage before the path is emitted
                        // for sharing.
                        context.notifyMediaStorage(file)

                        return@flatMap Observable.just<String?>(shareImagePath)
                    }

                    // A failed download is passed on as null so the error toast is shown
                    return@flatMap Observable.just<String?>(null)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { shareImagePath ->
                    tryCloseProgress()
                    if(shareImagePath != null) {
                        context.startShareImageIntent(shareImagePath, shareImage.text)
                    } else {
                        showToast(context, R.string.IMAGE_TOO_BIG, ToastType.ERROR)
                    }
                }
                .subscribe({ }, { e ->
                    Timber.e(e, "ERROR: share")
                    // Exceptions thrown in the io steps end up here, for example when the
                    // watermark result is null and the non-null assertion fails.
                    tryCloseProgress()
                    showToast(context, R.string.IMAGE_TOO_BIG, ToastType.ERROR)
                })
    }

    /**
     * Method that show progress dialog when image will be downloaded or any other heavy op will be done.
     */
    private fun showProgress() {
        // Runs on the thread that called share(), because it comes before the switch to the io
        // scheduler.
        Timber.d("showProgress")
        progressDialog.apply {
            setMessage(context.resources.getString(R.string.PREPARING_IMAGE))
            show()
        }
    }

    /**
     * Method that can be used to download bitmap
     */
    private fun downloadBitmap(): Bitmap? {
        Timber.d("downloadBitmap")
        try {
            // The imageUrl extension turns the stored name into a URL before it is parsed.
            val imageUrl = Uri.parse(shareImage.imageName.imageUrl())
            return context.getResizedBitmap(imageUrl, TARGET_WIDTH, TARGET_HEIGHT)
        } catch (e: OutOfMemoryError) {
            Timber.e("ERROR: downloadBitmap, OutOfMemoryError")
            return null
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // An IOException also reaches this line and gives the same null result.
        return null
    }
}
