package com.ralvevex.app7282.util.picker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.ralvevex.app7282.util.FileUtils
import java.io.FileOutputStream
import timber.log.Timber

/**
 * The 800×600 box has a 4:3 ratio (about 1.333).
 */
private const val MAX_HEIGHT = 600f // 1.333(3)
private const val MAX_WIDTH = 800f
private val COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG
private const val QUALITY = 80

/**
 * Fits the image into 800×600 keeping its aspect, or uses requiredSize as the exact target. It
 * then applies the EXIF rotation and writes a JPEG at quality 80.
 */
fun compressImage(context: Context, inputImageUri: String, outputImageUri: String, requiredSize: Point?) {
    Timber.d("compressImage, inputImageUri $inputImageUri")
    val realPathFromURI = getRealPathFromURI(context, inputImageUri)
    val options = BitmapFactory.Options()
    options.inJustDecodeBounds = true
    var bitmap = BitmapFactory.decodeFile(realPathFromURI, options)
    var actualHeight = options.outHeight
    var actualWidth = options.outWidth
    if (requiredSize == null) {
        // Floating-point division keeps the fractional part; a zero ratio is raised to 1.
        var imgRatio = actualWidth.toFloat() / actualHeight
        if (imgRatio == 0f) imgRatio = 1f
        // Example: 1600×1200 gives a ratio of 1.333, equal to the box ratio. Height becomes 600
        // and width becomes 800.
        if (actualHeight > MAX_HEIGHT || actualWidth > MAX_WIDTH) {
            if (imgRatio < MAX_WIDTH / MAX_HEIGHT) {
                actualWidth = (MAX_HEIGHT / actualHeight * actualWidth).toInt()
                actualHeight = MAX_HEIGHT.toInt()
            } else if (imgRatio > MAX_WIDTH / MAX_HEIGHT) {
                actualHeight = (MAX_WIDTH / actualWidth * actualHeight).toInt()
                actualWidth = MAX_WIDTH.toInt()
            } else {
                actualHeight = MAX_HEIGHT.toInt()
                actualWidth = MAX_WIDTH.toInt()
            }
        }
    } else {
        actualWidth = requiredSize.x
        actualHeight = requiredSize.y
    }
    options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight)
    options.inJustDecodeBounds = false
    options.inPurgeable = true
    options.inInputShareable = true
    options.inTempStorage = ByteArray(16 * 1024)
    bitmap = BitmapFactory.decodeFile(realPathFromURI, options)

    val resizedBitmap = Bitmap.createBitmap(actualWidth,
            actualHeight, Bitmap.Config.ARGB_8888)

    // Maps the decoded source size onto the target size, independently on each axis.
    val ratioX = actualWidth / options.outWidth.toFloat()
    val ratioY = actualHeight / options.outHeight.toFloat()
    val middleX = actualWidth / 2.0f
    val middleY = actualHeight / 2.0f

    val scaleMatrix = Matrix()
    scaleMatrix.setScale(ratioX, ratioY, middleX, middleY)

    val canvas = Canvas(resizedBitmap)
    canvas.matrix = scaleMatrix
    // The bitmap is drawn centred on the canvas midpoint, and the matrix scales about that same
    // point, so it fills the target.
    canvas.drawBitmap(bitmap, middleX - bitmap.width / 2, middleY - bitmap.height / 2,
            Paint(Paint.FILTER_BITMAP_FLAG))
    val exif = ExifInterface(realPathFromURI)
    val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
    val matrix = Matrix()
    // EXIF orientations 6, 3 and 8 are rotated 90°, 180° and 270° clockwise. Any other value,
    // including a missing tag (0), keeps the pixels as drawn.
    if (orientation == 6) {
        matrix.postRotate(90.toFloat())
    } else if (orientation == 3) {
        matrix.postRotate(180.toFloat())
    } else if (orientation == 8) {
        matrix.postRotate(270.toFloat())
    }
    bitmap = Bitmap.createBitmap(resizedBitmap, 0, 0,
            resizedBitmap.width, resizedBitmap.height, matrix, true)
    FileOutputStream(outputImageUri).use { out ->
        bitmap.compress(COMPRESS_FORMAT, QUALITY, out)
    }
}

/**
 * Falls back first to the URI's path component and then to the raw string, so a plain file path
 * passes through unchanged.
 */
private fun getRealPathFromURI(context: Context, contentURI: String): String {
    val contentUri = Uri.parse(contentURI)
    var res = FileUtils.getPath(context, contentUri)
    if (res == null) {
        res = contentUri.path
    }
    if (res == null) {
        res = contentURI
    }
    return res
}

private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int,
                                  reqHeight: Int): Int {
    // Raw height and width of image
    val height = options.outHeight
    val width = options.outWidth
    var inSampleSize = 1

    // Example: 4000×3000 into 800×600 gives ratios of 5 and 5, so 5 is used.
    if (height > reqHeight || width > reqWidth) {

        // Calculate ratios of height and width to requested height and width
        val heightRatio = Math.round(height.toFloat() / reqHeight.toFloat())
        val widthRatio = Math.round(width.toFloat() / reqWidth.toFloat())

        // Choose the smallest ratio as inSampleSize value, this will guarantee
        // a final image with both dimensions larger than or equal to the
        // requested height and width.
        inSampleSize = if (heightRatio < widthRatio) heightRatio else widthRatio
    }

    // This offers some additional logic in case the image has a strange
    // aspect ratio. For example, a panorama may have a much larger
    // width than height. In these cases the total pixels might still
    // end up being too large to fit into the memory allocated to our app,
    // so we check for that here.
    val totalPixels = (width * height).toFloat()
    // Anything more than 2x the requested pixels we'll sample down further
    val totalReqPixelsCap = (reqWidth * reqHeight * 2).toFloat()

    // Continuing the example: 12,000,000 / 25 = 480,000, which is within the 960,000 cap, so the
    // value stays at 5.
    while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
        inSampleSize++
    }

    return inSampleSize
}
