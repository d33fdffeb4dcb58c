package com.ralvevex.app7282.model.settings.appbrand

import android.content.Context
import java.io.File

/**
 * Where the downloaded brand logo lives: the file of that name in the app's external files folder,
 * the folder writeResponseBodyToDisk saves to. Null when the brand has no image or there is no
 * such folder; the file itself may still be missing.
 */
fun AppBrand.localImagePath(context: Context): String? = localFilePath(context, imageName)

/**
 * Same as localImagePath, for the watermark put on shared images.
 */
fun AppBrand.localWatermark(context: Context): String? = localFilePath(context, watermark)

private fun localFilePath(context: Context, fileName: String?): String? {
    if (fileName.isNullOrEmpty()) return null
    val folder = context.getExternalFilesDir(null) ?: return null
    return File(folder, fileName).absolutePath
}
