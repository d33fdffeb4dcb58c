package com.ralvevex.app7282.util

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

object FileUtils {

    private const val FILE_SCHEME = "file"
    private const val CONTENT_SCHEME = "content"
    private const val EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents"
    private const val DOWNLOADS_AUTHORITY = "com.android.providers.downloads.documents"
    private const val MEDIA_AUTHORITY = "com.android.providers.media.documents"
    private const val PRIMARY_VOLUME = "primary"
    private const val PUBLIC_DOWNLOADS_URI = "content://downloads/public_downloads"
    private const val DATA_COLUMN = MediaStore.MediaColumns.DATA

    /**
     * The file system path behind a uri: a file uri gives its path, a media store, downloads or
     * primary storage document gives the file it stands for, and another content uri gives its
     * "_data" column. Null when the uri is null or no path can be found.
     */
    @JvmStatic
    fun getPath(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val documentId = DocumentsContract.getDocumentId(uri)
            when (uri.authority) {
                EXTERNAL_STORAGE_AUTHORITY -> {
                    // The id is "volume:relative/path"; only the primary volume has a known root.
                    val parts = documentId.split(":", limit = 2)
                    return if (parts[0].equals(PRIMARY_VOLUME, ignoreCase = true) && parts.size == 2) {
                        "${Environment.getExternalStorageDirectory()}/${parts[1]}"
                    } else null
                }
                DOWNLOADS_AUTHORITY -> {
                    val downloadId = documentId.toLongOrNull() ?: return null
                    val contentUri = ContentUris.withAppendedId(Uri.parse(PUBLIC_DOWNLOADS_URI), downloadId)
                    return getDataColumn(context, contentUri, null, null)
                }
                MEDIA_AUTHORITY -> {
                    // The id is "type:rowId", e.g. "image:42".
                    val (type, id) = documentId.split(":", limit = 2)
                    val contentUri = when (type) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> return null
                    }
                    return getDataColumn(context, contentUri, "${MediaStore.MediaColumns._ID}=?", arrayOf(id))
                }
            }
        }
        return when {
            CONTENT_SCHEME.equals(uri.scheme, ignoreCase = true) -> getDataColumn(context, uri, null, null)
            FILE_SCHEME.equals(uri.scheme, ignoreCase = true) -> uri.path
            else -> null
        }
    }

    private fun getDataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
        val cursor: Cursor = context.contentResolver.query(uri, arrayOf(DATA_COLUMN), selection, selectionArgs, null)
            ?: return null
        return cursor.use {
            if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow(DATA_COLUMN)) else null
        }
    }
}
