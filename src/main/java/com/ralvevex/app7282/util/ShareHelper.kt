/*
 * Picks a sharing strategy once, in the constructor, from the attachment, and runs it when share()
 * is called from a fragment. Video and image attachments with a non-empty file name get their own
 * providers, and everything else falls back to plain text. share() asks the provider whether
 * storage access is needed. If it is, WRITE_EXTERNAL_STORAGE is requested through a
 * PermissionHelper, so the host fragment must forward its permission results to
 * onRequestPermissionsResult. The executor a share creates is kept so attemptCancelTask can stop
 * it later.
 */
package com.ralvevex.app7282.util

import android.Manifest.permission
import android.content.Context
import androidx.fragment.app.Fragment
import com.ralvevex.app7282.R
import com.ralvevex.app7282.component.network.repository.FileRepository
import com.ralvevex.app7282.executor.ShareExecutor
import com.ralvevex.app7282.executor.ShareImageExecutor
import com.ralvevex.app7282.executor.ShareVideoExecutor
import com.ralvevex.app7282.model.file.ServerAttachmentType
import com.ralvevex.app7282.model.serverattachment.ServerAttachment
import com.ralvevex.app7282.model.settings.ShareConfig
import com.ralvevex.app7282.model.settings.appbrand.AppBrand
import com.ralvevex.app7282.model.settings.appbrand.localWatermark
import com.ralvevex.app7282.util.permission.OnPermissionGrantedListener
import com.ralvevex.app7282.util.permission.PermissionHelper
import java.io.File
import rx.Observable
import rx.schedulers.Schedulers
import timber.log.Timber

class ShareHelper(
        private val fragment: Fragment,
        shareText: String,
        attachment: ServerAttachment?,
        requestManager: FileRepository?,
        appBrand: AppBrand
) {

    private var mPermissionHelper: PermissionHelper? = null
    private var mShareExecutor: ShareExecutor? = null
    private val shareTaskProvider: ShareTaskProvider
    /**
     * The context is read once here, so the helper must be built while the fragment is attached; a
     * fragment without a context makes the !! throw.
     */
    private val context = fragment.context!!

    init {
        val shareAttachmentName = attachment?.fileName
        // A null attachment or a null or empty file name skips the type check and shares only the
        // text.
        shareTaskProvider = if (attachment != null && !shareAttachmentName.isNullOrEmpty()) {
            when (attachment.type) {
                ServerAttachmentType.VIDEO -> {
                    // A video share needs the repository, so a video attachment with a null
                    // requestManager throws here.
                    VideoShareTaskProvider(
                            context, requestManager!!, shareAttachmentName!!, shareText)
                }
                ServerAttachmentType.IMAGE -> {
                    ImageShareTaskProvider(
                            context, appBrand, shareAttachmentName!!, shareText)
                }
                else -> TextShareTaskProvider(context, shareText)
            }
        } else {
            TextShareTaskProvider(context, shareText)
        }
    }

    private fun executeShare() {
        Timber.d("executeWatermarkShare")
        // A new executor is created on every call and replaces the stored one, so only the latest
        // can be cancelled. The text provider returns null, which leaves nothing stored to cancel.
        mShareExecutor = shareTaskProvider.provide()
        mShareExecutor?.share()
    }

    fun share() {
        Timber.d("attemptImageShare")
        if (shareTaskProvider.needExternalStorage()) {
            val permissionGrantedListener = object : OnPermissionGrantedListener {
                override fun onPermissionGranted() {
                    executeShare()
                }
            }
            val permissionDeniedListener = PermissionHelper.createToastOnDeniedListener(
                    context, R.string.PERMISSION_STORAGE_TO_SHARE
            )
            // A new helper replaces any earlier one, so onRequestPermissionsResult only routes
            // results to the latest request's listeners.
            mPermissionHelper = PermissionHelper(permission.WRITE_EXTERNAL_STORAGE,
                    permissionGrantedListener, permissionDeniedListener)
            mPermissionHelper?.attemptRequestPermissions(fragment)
        } else {
            Timber.d("attemptImageShare, permission granted, execute sharing")
            executeShare()
        }
    }

    /**
     * The requested permission's result reaches the helper only through this call, and does
     * nothing before share() has created a helper.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        mPermissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    fun attemptCancelTask() {
        // Does nothing before the first share or when the last share produced no executor, and
        // skips an executor that is already cancelled.
        mShareExecutor?.run {
            if (!isCancelled()) {
                cancel()
            }
        }
    }

    private class VideoShareTaskProvider(
            private val context: Context,
            private val requestManager: FileRepository,
            private val shareVideoName: String,
            private val shareText: String
    ) : ShareTaskProvider {

        override fun provide(): ShareExecutor? {
            // Returns null for an empty name, in which case executeShare stores null and the safe
            // call on it shares nothing.
            return if (shareVideoName.isNotEmpty()) {
                ShareVideoExecutor(
                        context, shareVideoName, shareText, requestManager)
            } else {
                null
            }
        }

        override fun needExternalStorage(): Boolean {
            return true
        }
    }

    private class ImageShareTaskProvider(
            private val context: Context,
            private val appBrand: AppBrand,
            private val shareImageName: String,
            private val shareText: String
    ) : ShareTaskProvider {

        private fun getLogoFile(): File? {
            val localWatermark = appBrand.localWatermark(context)
            // The logo is used only when the brand defines a watermark, a local path for it is
            // known and that file is on disk; any miss gives null.
            val isLogoExists = !appBrand.watermark.isNullOrEmpty() && !localWatermark.isNullOrEmpty() &&
                    File(localWatermark).exists()

            return if (isLogoExists) {
                Timber.d("getLogoFile, return local file")
                File(localWatermark)
            } else {
                Timber.d("getLogoFile, null, use drawable")
                null
            }
        }

        override fun provide(): ShareExecutor? {
            return if (shareImageName.isNotEmpty()) {
                ShareImageExecutor(context, shareText, shareImageName, getLogoFile())
            } else {
                null
            }
        }

        override fun needExternalStorage(): Boolean {
            return true
        }
    }

    private class TextShareTaskProvider(
            private val context: Context,
            private val shareText: String
    ) : ShareTaskProvider {

        override fun provide(): ShareExecutor? {
            // Text sharing starts right away on an IO thread from inside provide. It hands back no
            // executor, so a text share cannot be cancelled through attemptCancelTask.
            Observable.fromCallable {
                startShareTextIntent(context, shareText)
                null
            }.subscribeOn(Schedulers.io())
                    .subscribe()

            return null
        }

        override fun needExternalStorage(): Boolean {
            return false
        }
    }

    interface ShareTaskProvider {
        fun provide(): ShareExecutor?
        fun needExternalStorage(): Boolean
    }

    companion object {
        /**
         * Substitutes feedId for every case-sensitive occurrence of the replaceable key in the
         * feed pattern: for example, pattern feed/KEY with key KEY and id 42 gives feed/42. If the
         * key or the pattern is null, the link falls back to shareConfig.app.
         */
        fun getFeedShareLink(shareConfig: ShareConfig, feedId: String): String {
            val shareFeedPattern = shareConfig.run {
                replaceableKey?.let {
                    feedPattern?.replace(it, feedId, ignoreCase = false)
                }
            } ?: shareConfig.app

            return shareFeedPattern
        }
    }
}
