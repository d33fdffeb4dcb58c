/*
 * Hosts a K4LVideoTrimmer that cuts a chosen video down to the configured maximum length and
 * returns the trimmed file. startForResult turns the picked URI into a file path and passes it as
 * an extra. onCreate sets the duration cap, the listener and the output directory before handing
 * over the video. The trimmer then calls back into getResult on success or cancelAction on cancel,
 * and each of these sets the result and finishes.
 */
package com.ralvevex.app7282.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ralvevex.app7282.Configuration
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.base.BaseActivity
import life.knowledge4.videotrimmer.K4LVideoTrimmer
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener
import life.knowledge4.videotrimmer.utils.FileUtils
import timber.log.Timber

class VideoTrimmerActivity : BaseActivity(), OnTrimVideoListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_trimmer)

        // A missing extra falls back to an empty string instead of null.
        val path = intent.getStringExtra(VIDEO_PATH_EXTRA) ?: ""
        Timber.d("onCreate, path $path")

        val videoTrimmer = findViewById<K4LVideoTrimmer>(R.id.videoTrimmer)
        // Caps the length of the trimmed clip, in seconds.
        videoTrimmer.setMaxDuration(Configuration.UPLOAD_VIDEO_MAX_DURATION_SEC)
        // The listener and destination are set before setVideoURI, so the trimmer is fully
        // configured before it receives the video.
        videoTrimmer.setOnTrimVideoListener(this)
        videoTrimmer.setDestinationPath(Configuration.PROJECT_VIDEO_DIR)
        videoTrimmer.setVideoURI(Uri.parse(path))
    }

    override fun onTrimStarted() {

    }

    override fun getResult(uri: Uri) {
        Timber.d("getResult(uri = [$uri])")
        val intent = Intent()
        // The trimmed video's URI goes in the intent's data field, not in an extra as
        // ImageCropActivity does.
        intent.data = uri
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun cancelAction() {
        Timber.d("cancelAction()")
        // The trimmer is destroyed before the activity finishes on cancel.
        findViewById<K4LVideoTrimmer>(R.id.videoTrimmer).destroy()
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onError(message: String) {

    }

    companion object {
        private const val VIDEO_PATH_EXTRA = "VIDEO_PATH_EXTRA"

        fun startForResult(fragment: Fragment, requestCode: Int, videoUri: Uri) {
            val context = fragment.context
            val intent = Intent(context, VideoTrimmerActivity::class.java)
            // The URI is resolved to a path string here, and onCreate parses that string back with
            // Uri.parse.
            intent.putExtra(VIDEO_PATH_EXTRA, FileUtils.getPath(context, videoUri))
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
