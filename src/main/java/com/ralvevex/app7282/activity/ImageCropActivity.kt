/*
 * Lets the user crop an image and returns the crop as a cached JPEG file URI together with the
 * source URI. A caller starts it through startForResult, which passes the image URI as a string
 * extra. onCreate loads that URI into the CropImageView asynchronously. Pressing Done starts an
 * asynchronous crop, and the completion listener saves the bitmap, sets RESULT_OK and finishes.
 * The caller then reads both URI strings back with getResult.
 */
package com.ralvevex.app7282.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.base.BaseActivity
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.File
import java.io.FileOutputStream

class ImageCropActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_crop)
        // Tapping Done only starts the crop; the finished result arrives later through the
        // listener registered in initCropImageView.
        findViewById<View>(R.id.done).setOnClickListener {
            findViewById<CropImageView>(R.id.cropImageView).getCroppedImageAsync()
        }
        // Back finishes without calling setResult, so the caller receives the default canceled
        // result with no data.
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        initCropImageView()
    }

    private fun initCropImageView() {
        val imageUri = Uri.parse(intent.getStringExtra(EXTRA_IMAGE_URI))
        val cropImageView = findViewById<CropImageView>(R.id.cropImageView)
        cropImageView.setImageUriAsync(imageUri)
        // Each finished crop ends the activity, so at most one result is delivered per launch.
        cropImageView.setOnCropImageCompleteListener { _, result -> createResultIntentAndFinish(result) }
    }

    private fun createResultIntentAndFinish(cropResult: CropImageView.CropResult) {
        val originalBitmap = cropResult.bitmap
        val uri = Uri.fromFile(getFile(originalBitmap))
        val intent = Intent()
        intent.putExtra(EXTRA_CROPPED_IMAGE, uri.toString())
        // The source URI is returned alongside the crop, so the caller can keep both.
        intent.putExtra(EXTRA_ORIGINAL_IMAGE, cropResult.originalUri.toString())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // Writes the bitmap as a JPEG into the cache directory
    private fun getFile(bitmap: Bitmap): File {
        val file = File(cacheDir, "${System.currentTimeMillis()}.jpeg")
        // use closes the stream even if compress throws; quality 100 is the highest JPEG quality
        // setting.
        FileOutputStream(file).use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        return file
    }

    companion object {
        private const val EXTRA_IMAGE_URI = "EXTRA_IMAGE_URI"
        private const val EXTRA_CROPPED_IMAGE = "EXTRA_CROPPED_IMAGE"
        private const val EXTRA_ORIGINAL_IMAGE = "EXTRA_ORIGINAL_IMAGE"

        fun startForResult(fragment: Fragment,
                           imageUri: Uri,
                           requestCode: Int) {
            val intent = Intent(fragment.activity, ImageCropActivity::class.java)
            intent.putExtra(EXTRA_IMAGE_URI, imageUri.toString())
            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * This reads the same two extra keys that createResultIntentAndFinish writes.
         */
        fun getResult(intent: Intent): Result {
            val croppedImageUri = intent.getStringExtra(EXTRA_CROPPED_IMAGE)
            val originalImageUri = intent.getStringExtra(EXTRA_ORIGINAL_IMAGE)
            return Result(originalImageUri, croppedImageUri)
        }
    }

    class Result(val originalImage: String, val croppedImage: String)
}
