/*
 * Lets the user pick any file through a system chooser and checks the returned file before passing
 * it on. openPicker starts the chooser with the request code given to the constructor. The host
 * then passes its activity result to onActivityResult, which turns the content URI into a file
 * path, rejects paths it cannot use and files that are too large, and hands a file URI to the
 * listener.
 */
package com.ralvevex.app7282.util.picker

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.toast.ToastType
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.util.toast.showToast
import java.io.File
import life.knowledge4.videotrimmer.utils.FileUtils

class FilePickerOpener(private val mRequestCode: Int) {

    companion object {
        private const val MAX_FILE_SIZE_MB = 50L
        /**
         * The limit is decimal (50 × 1,000,000 bytes), while the MB constant is only used in the
         * message shown to the user.
         */
        private const val MAX_FILE_SIZE_BYTES = 50000000L
    }

    fun openPicker(fragment: Fragment) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        val context = fragment.context
        try {
            fragment.startActivityForResult(Intent.createChooser(intent,
                    context!!.getString(R.string.CHOOSE_OPTION)), mRequestCode)
        } catch (ex: ActivityNotFoundException) {
            context!!.showToast("Please install a File Manager", ToastType.INFO)
        }
    }

    fun onActivityResult(context: Context, data: Intent?, resourceUriListener: ResourceUriListener) {
        try {
            val path = FileUtils.getPath(context, data?.data)
            // The expression is true both when the path is null and when it is empty.
            if(path?.isEmpty() != false) {
                context.showToast(R.string.FILE_IS_NOT_SUPPORTED, ToastType.INFO)
                return
            }
            val file = File(path!!)
            // A file of exactly 50,000,000 bytes is accepted, and one of 50,000,001 bytes is
            // rejected with the size error.
            if(file.length() > MAX_FILE_SIZE_BYTES) {
                context.showErrorToast(null, context.getString(R.string
                        .FILE_IS_TOO_LARGE, MAX_FILE_SIZE_MB))
            } else {
                resourceUriListener.onUriReceived(Uri.fromFile(file))
            }
        } catch (exception: SecurityException) {
            context.showToast(R.string.FILE_IS_NOT_SUPPORTED, ToastType.INFO)
        }
    }
}
