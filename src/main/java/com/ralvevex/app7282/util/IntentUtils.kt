package com.ralvevex.app7282.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.ralvevex.app7282.R
import java.io.File

private const val TEXT_MIME_TYPE = "text/plain"
private const val IMAGE_MIME_TYPE = "image/*"
private const val VIDEO_MIME_TYPE = "video/*"
private const val MAIL_TO_SCHEME = "mailto:"
private const val MARKET_DETAILS_URL = "market://details?id="
private const val PLAY_STORE_DETAILS_URL = "https://play.google.com/store/apps/details?id="
private const val FILE_PROVIDER_SUFFIX = ".fileprovider"

/**
 * Opens the share chooser for a plain text, e.g. a link.
 */
fun startShareTextIntent(context: Context, text: String) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = TEXT_MIME_TYPE
    intent.putExtra(Intent.EXTRA_TEXT, text)
    startShareChooser(context, intent)
}

/**
 * Shares an image that is already in the media store; imageUri is its content uri as a string.
 */
fun startShareImageIntent(context: Context, imageUri: String) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = IMAGE_MIME_TYPE
    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri))
    startShareChooser(context, intent)
}

/**
 * Shares the image file at imagePath together with a text.
 */
fun Context.startShareImageIntent(imagePath: String, text: String) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = IMAGE_MIME_TYPE
    intent.putExtra(Intent.EXTRA_STREAM, sharedFileUri(imagePath))
    intent.putExtra(Intent.EXTRA_TEXT, text)
    startShareChooser(this, intent)
}

/**
 * Shares the video file at videoPath together with a text; a null path (the file could not be
 * written) shares nothing.
 */
fun Context.startShareVideoIntent(videoPath: String?, text: String) {
    val path = videoPath ?: return
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = VIDEO_MIME_TYPE
    intent.putExtra(Intent.EXTRA_STREAM, sharedFileUri(path))
    intent.putExtra(Intent.EXTRA_TEXT, text)
    startShareChooser(this, intent)
}

/**
 * A content uri that other apps may read; a file uri would make Android 7 and later throw
 * FileUriExposedException when the chooser starts.
 */
private fun Context.sharedFileUri(path: String): Uri =
    FileProvider.getUriForFile(this, packageName + FILE_PROVIDER_SUFFIX, File(path))

/**
 * A context that is not an activity needs a new task to start the chooser from.
 */
private fun startShareChooser(context: Context, intent: Intent) {
    val chooser = Intent.createChooser(intent, context.getString(R.string.SHARE))
    if (context !is Activity) {
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(chooser)
}

/**
 * Opens the mail app with a new message to email.
 */
fun startSendingEmail(fragment: Fragment, email: String) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(MAIL_TO_SCHEME + email))
    fragment.startActivity(intent)
}

/**
 * Opens the url in whatever app handles it, usually the browser.
 */
fun openUrl(context: Context, url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}

@JvmName("openUrlIn")
fun Context.openUrl(url: String) = openUrl(this, url)

/**
 * Opens this app's page in the store app, or in the browser when no store app is installed.
 */
fun openRateApp(context: Context) {
    val packageName = context.packageName
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_DETAILS_URL + packageName)))
    } catch (e: ActivityNotFoundException) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_DETAILS_URL + packageName)))
    }
}

/**
 * One copy of intent per activity that can handle it, each bound to that activity's package.
 */
fun createIntentList(context: Context, intent: Intent): List<Intent> =
    context.packageManager.queryIntentActivities(intent, 0).map { resolveInfo ->
        Intent(intent).setPackage(resolveInfo.activityInfo.packageName)
    }
