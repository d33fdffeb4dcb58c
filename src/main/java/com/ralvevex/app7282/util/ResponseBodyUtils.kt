package com.ralvevex.app7282.util

import android.content.Context
import java.io.File
import java.io.IOException
import okhttp3.ResponseBody
import timber.log.Timber

/**
 * Writes the body to fileName in the app's external files folder, where the brand images are
 * looked up, replacing an older file of that name. Returns the file's path, or null when there is
 * no such folder or writing fails. The body is read to its end and closed.
 */
fun writeResponseBodyToDisk(context: Context, fileName: String, body: ResponseBody): String? {
    val folder = context.getExternalFilesDir(null) ?: run {
        body.close()
        return null
    }
    return writeToFile(body, File(folder, fileName))
}

@JvmName("writeResponseBodyToDiskOf")
fun Context.writeResponseBodyToDisk(fileName: String, body: ResponseBody): String? =
    writeResponseBodyToDisk(this, fileName, body)

/**
 * Like writeResponseBodyToDisk, but into the app's cache folder, for files only this app reads.
 */
fun Context.saveResponseToFile(fileName: String, body: ResponseBody): String? =
    writeToFile(body, File(cacheDir, fileName))

private fun writeToFile(body: ResponseBody, file: File): String? =
    try {
        body.byteStream().use { input ->
            file.outputStream().use { output -> input.copyTo(output) }
        }
        file.absolutePath
    } catch (e: IOException) {
        Timber.e("writeToFile %s, %s", file.name, e.message)
        null
    }
