package com.ralvevex.app7282.util

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.ralvevex.app7282.activity.menu.MenuController

/**
 * Hands the file at url to the system download manager, which saves it as fileName in the public
 * Downloads folder and shows its progress in a notification. Without a file name the last segment
 * of the url is used.
 */
fun downloadUrl(menuController: MenuController, fileName: String?, url: String?) {
    val uri = Uri.parse(url)
    val name = fileName ?: uri.lastPathSegment
    val request = DownloadManager.Request(uri)
        .setTitle(name)
        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
    val downloadManager = menuController.activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    downloadManager.enqueue(request)
}
