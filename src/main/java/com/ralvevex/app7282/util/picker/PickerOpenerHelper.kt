package com.ralvevex.app7282.util.picker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.VideoTrimmerActivity
import com.ralvevex.app7282.util.getPhotoCameraFileUri
import com.ralvevex.app7282.util.getVideoCameraFileUri
import com.ralvevex.app7282.util.permission.OnPermissionGrantedListener
import java.io.File

/**
 * Opens the gallery or the camera for a photo or a video and hands the result to the listener
 * added for that kind. Photos come back compressed to a JPEG file; videos go through the video
 * trimmer first. The host fragment must forward onActivityResult, onRequestPermissionsResult and
 * its instance state here.
 */
class PickerOpenerHelper {

    companion object {
        private const val REQUEST_GALLERY_PHOTO = 2001
        private const val REQUEST_GALLERY_VIDEO = 2002
        private const val REQUEST_CAMERA_PHOTO = 2003
        private const val REQUEST_CAMERA_VIDEO = 2004
        private const val REQUEST_VIDEO_TRIM = 2005

        private const val CAMERA_FILE_URI_STATE = "PickerOpenerHelper.CAMERA_FILE_URI"
    }

    private var imageUriListener: ResourceUriListener? = null
    private var videoUriListener: ResourceUriListener? = null

    /**
     * Where the camera writes its photo or video; kept in the instance state, because the host may
     * be recreated while the camera app is open.
     */
    private var cameraFileUri: Uri? = null

    /**
     * The helper whose request is waiting for its result.
     */
    private var pendingPermissionHelper: AbstractPermissionHelper? = null

    fun addImagePicker(listener: ResourceUriListener): PickerOpenerHelper {
        imageUriListener = listener
        return this
    }

    fun addVideoPicker(listener: ResourceUriListener): PickerOpenerHelper {
        videoUriListener = listener
        return this
    }

    fun openGalleryPhotoPicker(fragment: Fragment) {
        withStoragePermission(fragment) {
            getImageGalleryPickerIntent(fragment.context!!)?.let {
                fragment.startActivityForResult(it, REQUEST_GALLERY_PHOTO)
            }
        }
    }

    fun openGalleryVideoPicker(fragment: Fragment) {
        withStoragePermission(fragment) {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
            fragment.startActivityForResult(intent, REQUEST_GALLERY_VIDEO)
        }
    }

    fun openPhotoCamera(fragment: Fragment) {
        withCameraAndStoragePermissions(fragment) {
            val fileUri = getPhotoCameraFileUri()
            cameraFileUri = fileUri
            getTakePhotoPickerIntent(fragment.context!!, fileUri)?.let {
                fragment.startActivityForResult(it, REQUEST_CAMERA_PHOTO)
            }
        }
    }

    fun openVideoCamera(fragment: Fragment) {
        withCameraAndStoragePermissions(fragment) {
            val fileUri = getVideoCameraFileUri()
            cameraFileUri = fileUri
            val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
            fragment.startActivityForResult(intent, REQUEST_CAMERA_VIDEO)
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        // Taken first, because a granted camera request starts the storage request at once.
        val helper = pendingPermissionHelper
        pendingPermissionHelper = null
        helper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Results that are cancelled, or that carry a request code of another picker, are ignored.
     */
    fun onActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        val context = fragment.context!!
        when (requestCode) {
            REQUEST_GALLERY_PHOTO -> deliverImage(getCompressedImageFromResult(context, data, null, null, null))
            REQUEST_CAMERA_PHOTO -> deliverImage(getCompressedImageFromResult(context, data, cameraFileUri, null, null))
            REQUEST_GALLERY_VIDEO -> data?.data?.let { trimVideo(fragment, it) }
            // Some camera apps return the video's uri, others only write to the given file.
            REQUEST_CAMERA_VIDEO -> (data?.data ?: cameraFileUri)?.let { trimVideo(fragment, it) }
            REQUEST_VIDEO_TRIM -> data?.data?.let { videoUriListener?.onUriReceived(it) }
        }
    }

    fun saveState(outState: Bundle) {
        outState.putParcelable(CAMERA_FILE_URI_STATE, cameraFileUri)
    }

    fun restoreState(savedInstanceState: Bundle) {
        cameraFileUri = savedInstanceState.getParcelable(CAMERA_FILE_URI_STATE)
    }

    private fun deliverImage(imagePath: String) {
        imageUriListener?.onUriReceived(Uri.fromFile(File(imagePath)))
    }

    private fun trimVideo(fragment: Fragment, videoUri: Uri) {
        VideoTrimmerActivity.startForResult(fragment, REQUEST_VIDEO_TRIM, videoUri)
    }

    private fun withStoragePermission(fragment: Fragment, action: () -> Unit) {
        requestPermission(WriteStoragePermissionHelper(), fragment, action)
    }

    private fun withCameraAndStoragePermissions(fragment: Fragment, action: () -> Unit) {
        requestPermission(CameraPermissionHelper(), fragment) { withStoragePermission(fragment, action) }
    }

    private fun requestPermission(helper: AbstractPermissionHelper, fragment: Fragment, action: () -> Unit) {
        pendingPermissionHelper = helper
        helper.requestPermission(fragment, OnPermissionGrantedListener { action() }, R.string.PERMISSION_STORAGE_TO_IMAGE_PICK)
    }
}
