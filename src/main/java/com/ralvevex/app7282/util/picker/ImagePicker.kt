/*
 * Builds chooser intents for taking a photo, picking from the gallery, or both, and compresses the
 * chosen image into a JPEG file. The camera intent writes its result to a URI supplied by the
 * caller. That same URI is used later when the returned intent carries no data. The compressed
 * output goes to the given path, or to a randomly named file in the project directory.
 */
package com.ralvevex.app7282.util.picker

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Parcelable
import android.provider.MediaStore
import com.ralvevex.app7282.Configuration
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.createIntentList
import java.io.File
import java.util.UUID

private const val MEDIA_STORE_RETURN_DATA = "return-data"

fun getPickImageIntent(context: Context, filePath: Uri): Intent? {
    return createChooser(context, takePhotoIntent(filePath), imageFromGalleryIntent())
}

private fun createChooser(context: Context, vararg pickerIntents: Intent): Intent? {
    val intentList = ArrayList<Intent>()
    pickerIntents.forEach {
        intentList += createIntentList(context, it)
    }

    var chooserIntent: Intent? = null
    // When no matching activities are found, no chooser is built and null is returned.
    if (intentList.size > 0) {
        // The last intent collected becomes the chooser's main target, and the rest are offered as
        // initial intents. For example, with the list [camera, gallery], gallery is removed and
        // becomes the target, and camera goes into the extras.
        chooserIntent = Intent.createChooser(intentList.removeAt(intentList.size - 1),
                context.getString(R.string.CHOOSE_OPTION))
        chooserIntent!!.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                intentList.toTypedArray<Parcelable>())
    }

    return chooserIntent
}

private fun takePhotoIntent(filePath: Uri): Intent {
    val getCameraImage = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    getCameraImage.putExtra(MEDIA_STORE_RETURN_DATA, true)
    getCameraImage.putExtra(MediaStore.EXTRA_OUTPUT, filePath)
    return getCameraImage
}

fun getTakePhotoPickerIntent(context: Context, filePath: Uri): Intent? {
    return createChooser(context, takePhotoIntent(filePath))
}

private fun imageFromGalleryIntent(): Intent {
    return Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
}

fun getImageGalleryPickerIntent(context: Context): Intent? {
    return createChooser(context, imageFromGalleryIntent())
}

fun getCompressedImageFromResult(context: Context, imageReturnedIntent: Intent?,
                                 filePath: Uri?, definedOutputPath: String?, requiredSize: Point?): String {
    val selectedImage: Uri? =
            if (filePath != null && (imageReturnedIntent == null || imageReturnedIntent.data == null)) {
                Uri.fromFile(File(filePath.path))
            } else {
                imageReturnedIntent?.data
            }
    val outputPath = definedOutputPath
            ?: Configuration.PROJECT_DIR + "/" + UUID.randomUUID() + ".jpeg"
    compressImage(context, selectedImage.toString(), outputPath, requiredSize)
    return outputPath
}

/**
 * Works like getCompressedImageFromResult, but takes an image path or URI string that has already
 * been chosen, instead of reading one from an intent.
 */
fun getCompressedImageFromResultEditProfile(context: Context, selectedImage: String,
                                            definedOutputPath: String?, requiredSize: Point?): String {
    val outputPath = definedOutputPath
            ?: Configuration.PROJECT_DIR + "/" + UUID.randomUUID() + ".jpeg"
    compressImage(context, selectedImage, outputPath, requiredSize)
    return outputPath
}
