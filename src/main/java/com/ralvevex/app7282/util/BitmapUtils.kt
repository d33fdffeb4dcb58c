/*
 * Bitmap helpers for watermarking, writing PNGs and registering them in the media store, taking a
 * video's first frame, resizing through Picasso, and turning drawables such as the wallpaper or
 * vector resources into bitmaps. Each Context or Bitmap extension only forwards to the plain
 * function of the same name. @JvmName gives each extension its own JVM name so both forms fit in
 * one file. addWaterMark goes through getResizedBitmap, whose Picasso get() blocks until the image
 * loads.
 */
package com.ralvevex.app7282.util

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore

import androidx.core.content.ContextCompat

import com.ralvevex.app7282.R
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.squareup.picasso.Picasso

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

private const val TARGET_WIDTH = 100
private const val TARGET_HEIGHT = 100

fun addWaterMark(context: Context, src: Bitmap, file: File?): Bitmap {
    val res = context.resources

    val result = Bitmap.createBitmap(src.width, src.height, src.config)
    val canvas = Canvas(result)
    canvas.drawBitmap(src, 0f, 0f, null)
    // The watermark is a square whose side is a seventh of the larger dimension; for example,
    // 700x1400 gives max(100, 200) = 200.
    val watermarkSize = Math.max(result.width / 7, result.height / 7)

    // A given file is first shrunk to fit 100x100, otherwise the logo resource is used; either way
    // it is then scaled, unfiltered, to the square size.
    val watermarkBitmap = if (file != null) getResizedBitmap(context, Uri.fromFile(file),
        TARGET_HEIGHT, TARGET_WIDTH) else BitmapFactory.decodeResource(res, R.drawable.logo)
    val watermarkImage = Bitmap.createScaledBitmap(watermarkBitmap, watermarkSize, watermarkSize, false)
    // Placed at the bottom-left corner.
    canvas.drawBitmap(watermarkImage, 0f, (result.height - watermarkImage.height).toFloat(), null)
    return result
}

@JvmName("addWaterMarkIn")
fun Context.addWaterMark(src: Bitmap, file: File?): Bitmap = addWaterMark(this, src, file)

fun saveBitmap(bitmap: Bitmap, fileName: String): File? {
    val filePath = File(fileName)
    val out: OutputStream = try {
        FileOutputStream(filePath)
    } catch (e: FileNotFoundException) {
        return null
    }
    // PNG is lossless, so compress ignores the quality value of 100.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
    try {
        // use closes the stream after flushing even if flush throws; an IOException from either
        // makes the function return null.
        out.use { it.flush() }
    } catch (e: IOException) {
        return null
    }
    return filePath
}

@JvmName("saveBitmapTo")
fun Bitmap.saveBitmap(fileName: String): File? = saveBitmap(this, fileName)

fun notifyMediaStorage(context: Context, file: File?) {
    // insertImage copies the file into the media store, using its name as both title and
    // description; a null file does nothing.
    if (file != null) MediaStore.Images.Media.insertImage(context.contentResolver,
        file.absolutePath, file.name,
        file.name)
}

@JvmName("notifyMediaStorageIn")
fun Context.notifyMediaStorage(file: File?) = notifyMediaStorage(this, file)

fun getThumbnailFromVideo(videoPath: String): Bitmap {
    val mediaMetadataRetriever = MediaMetadataRetriever()
    val bitmap = try {
        mediaMetadataRetriever.setDataSource(videoPath)
        // Takes the frame at time 0; the finally block releases the retriever whether or not
        // reading succeeds.
        mediaMetadataRetriever.getFrameAtTime(0)
    } finally {
        mediaMetadataRetriever.release()
    }
    return bitmap
}

fun getResizedBitmap(context: Context, uri: Uri, targetHeight: Int, targetWidth: Int): Bitmap {
    // centerInside keeps the aspect ratio so the result fits within targetWidth by targetHeight;
    // this function takes height before width, while Picasso's resize takes width first.
    val bitmap = Picasso.with(context).load(uri)
        .resize(targetWidth, targetHeight).centerInside()
        .get()
    return bitmap
}

@JvmName("getResizedBitmapIn")
fun Context.getResizedBitmap(uri: Uri, targetHeight: Int, targetWidth: Int): Bitmap =
    getResizedBitmap(this, uri, targetHeight, targetWidth)

/**
 * Returns a BitmapDrawable's own bitmap when it has one. Otherwise it draws the drawable onto a
 * new ARGB_8888 bitmap of its intrinsic size. Drawables with no intrinsic size, such as plain
 * colors, get 1x1.
 */
private fun drawableToBitmap(drawable: Drawable): Bitmap {
    var bitmap: Bitmap?

    if (drawable is BitmapDrawable) {
        bitmap = drawable.bitmap
        if (bitmap != null) {
            return bitmap
        }
    }

    if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
        bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // Single color bitmap will be created of 1x1 pixel
    } else {
        bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    }

    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

fun getWallpaperBitmap(context: Context): Bitmap {
    val wallpaperManager = WallpaperManager.getInstance(context)
    val wallpaperDrawable = wallpaperManager.drawable

    return drawableToBitmap(wallpaperDrawable)
}

/**
 * Draws the drawable at its intrinsic size into a Google Maps marker icon; the !! throws if the
 * resource id resolves to nothing.
 */
fun bitmapDescriptorFromVector(context: Context, vectorResId: Int): BitmapDescriptor {
    val drawable = ContextCompat.getDrawable(context, vectorResId)!!
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    drawable.draw(canvas)
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}
