/*
 * start puts the image name into the intent and launches with options built from the tapped view.
 * onCreate reads the name back and loads it, showing a black placeholder while the image is
 * fetched. The back button calls onBackPressed, so it leaves the screen the same way as the system
 * back key.
 */
package com.ralvevex.app7282.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.base.BaseActivity
import com.ralvevex.app7282.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity
import com.ralvevex.app7282.util.extension.android.view

/**
 * Shows one server image over the whole screen. The tapped image animates into it as a shared
 * element.
 */
class FullscreenImageActivity : BaseActivity() {

    companion object {
        private const val IMAGE_NAME_EXTRA = "IMAGE_NAME_EXTRA"

        /**
         * The extra key is private, so launches go through here, which also supplies the
         * shared-element options.
         */
        fun start(activity: Activity, sharedImage: ImageView, imageName: String) {
            val intent = Intent(activity, FullscreenImageActivity::class.java)
            intent.putExtra(IMAGE_NAME_EXTRA, imageName)
            activity.startActivity(intent, BaseFullscreenImageGalleryActivity.createActivityOptions(sharedImage))
        }
    }

    private val imageView by view<ImageView>(R.id.imageView)
    private val backBtn by view<View>(R.id.backButton)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen_image)

        imageDownloader.downloadArtyGeekImage(imageView, intent.getStringExtra(IMAGE_NAME_EXTRA),
                R.drawable.image_placeholder_black)
        backBtn.setOnClickListener { onBackPressed() }
    }
}
