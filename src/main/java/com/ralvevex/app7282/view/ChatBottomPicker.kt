/*
 * Clicks set up in init either go straight to the listener (attach, send) or start a picker
 * through the owner fragment, so taps on the pickers, and the record button's start tap, do
 * nothing until setFragment is called. Results come back through onActivityResult, where image and
 * video go to PickerOpenerHelper while file and location are matched here by request code.
 * Recording state lives in recordingFile, and a pending microphone request lives in
 * recordPermissionHelper. setMenuController sets the brand colour that the record button returns
 * to after recording.
 */
package com.ralvevex.app7282.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ralvevex.app7282.Configuration
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.maps.MapActivity
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.Location
import com.ralvevex.app7282.model.file.ServerAttachmentType
import com.ralvevex.app7282.util.AudioRecorderHelper
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.permission.OnPermissionGrantedListener
import com.ralvevex.app7282.util.permission.PermissionHelper
import com.ralvevex.app7282.util.picker.FilePickerOpener
import com.ralvevex.app7282.util.picker.PickerOpenerHelper
import com.ralvevex.app7282.util.picker.ResourceUriListener
import java.io.File
import java.util.UUID

/**
 * The bottom of the chat room: the message input with its attach, record and send buttons, and the
 * panel of attachment pickers (camera, photo, video, file, location) that the attach button asks
 * the owner to open or close. The record button records a voice message on one tap and sends it
 * on the next. Picked and recorded files reach the listener as file uris with their attachment
 * type. The owner fragment must forward its activity results, permission results and instance
 * state here.
 */
class ChatBottomPicker @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The view never opens or closes the panel itself; isPickerOpened is the panel's visibility at
     * the moment of the tap.
     */
    interface OnPickerItemsClickListener {
        fun onAddAttachmentsClicked(isPickerOpened: Boolean)
        fun onSendMessageClicked(message: String)
        fun onUriReceived(resourceUri: Uri, attachmentType: ServerAttachmentType)
        fun onLocationReceived(receivedLocation: Location)
    }

    private val attachButton by view<ImageView>(R.id.attach_button)
    private val messageEdit by view<EditText>(R.id.message_et)
    private val recordButton by view<ImageView>(R.id.record_button)
    private val sendButton by view<ImageView>(R.id.send_button)
    private val pickerItemsContainer by view<View>(R.id.picker_items_container)

    /**
     * Stays null until setFragment is called; picker taps and requestRecording then return without
     * doing anything.
     */
    private var fragment: Fragment? = null
    private var listener: OnPickerItemsClickListener? = null
    /**
     * Black until setMenuController runs; stopRecording tints the record button back to this
     * colour.
     */
    private var brandColor = Color.BLACK

    /**
     * Image and video results are reported through these listeners. File and location results are
     * handled in onActivityResult.
     */
    private val pickerOpenerHelper = PickerOpenerHelper()
            .addImagePicker(ResourceUriListener { listener?.onUriReceived(it, ServerAttachmentType.IMAGE) })
            .addVideoPicker(ResourceUriListener { listener?.onUriReceived(it, ServerAttachmentType.VIDEO) })
    private val filePickerOpener = FilePickerOpener(REQUEST_FILE)

    private val audioRecorder = AudioRecorderHelper()
    /**
     * The file being recorded; null while not recording.
     */
    private var recordingFile: File? = null
    /**
     * Set only while a recording permission request is pending; it is cleared on the result and
     * again when recording starts.
     */
    private var recordPermissionHelper: PermissionHelper? = null

    /**
     * Read from visibility, so it always matches what is shown, including after restoreState.
     */
    private val isPickerOpened: Boolean
        get() = pickerItemsContainer.visibility == View.VISIBLE

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_chat_bottom_picker, this)

        attachButton.setOnClickListener { listener?.onAddAttachmentsClicked(isPickerOpened) }
        // The text is trimmed and may be empty; the input is not cleared here.
        sendButton.setOnClickListener { listener?.onSendMessageClicked(messageEdit.text.toString().trim()) }
        // A non-null recordingFile means a recording is running, so the tap stops it.
        recordButton.setOnClickListener { if (recordingFile == null) requestRecording() else stopRecording() }

        findViewById<View>(R.id.picker_camera).setOnClickListener { fragment?.let { pickerOpenerHelper.openPhotoCamera(it) } }
        findViewById<View>(R.id.picker_photo).setOnClickListener { fragment?.let { pickerOpenerHelper.openGalleryPhotoPicker(it) } }
        findViewById<View>(R.id.picker_video).setOnClickListener { fragment?.let { pickerOpenerHelper.openGalleryVideoPicker(it) } }
        findViewById<View>(R.id.picker_file).setOnClickListener { fragment?.let { filePickerOpener.openPicker(it) } }
        findViewById<View>(R.id.picker_location).setOnClickListener { fragment?.let { MapActivity.pickLocation(it, REQUEST_LOCATION) } }
    }

    /**
     * The fragment that starts the pickers and gets their results.
     */
    fun setFragment(fragment: Fragment) {
        this.fragment = fragment
    }

    /**
     * Takes the input background and button icons of the main template and the brand colour.
     */
    fun setMenuController(menuController: MenuController) {
        val mainTemplate = menuController.mainTemplate
        brandColor = menuController.brandColor
        messageEdit.setBackgroundResource(mainTemplate.getChatRoomMessageEditTextBackground())
        attachButton.setImageResource(mainTemplate.getChatRoomAttachmentIcon())
        recordButton.setImageResource(mainTemplate.getChatRoomMicroIcon())
        recordButton.setColorFilter(brandColor)
        sendButton.setColorFilter(brandColor)
        // filterNotNull skips compound drawable positions that have no drawable.
        PICKER_ITEM_IDS.forEach { id ->
            findViewById<TextView>(id).compoundDrawables.filterNotNull().forEach { it.colorizeDrawable(brandColor) }
        }
    }

    fun setOnPickerItemsClickListener(listener: OnPickerItemsClickListener) {
        this.listener = listener
    }

    fun setSendButtonEnable(enable: Boolean) {
        sendButton.isEnabled = enable
    }

    fun openPicker() {
        pickerItemsContainer.setVisible(true)
    }

    fun closePicker() {
        pickerItemsContainer.setVisible(false)
    }

    fun saveState(outState: Bundle) {
        pickerOpenerHelper.saveState(outState)
        outState.putBoolean(PICKER_OPENED_STATE, isPickerOpened)
    }

    fun restoreState(savedInstanceState: Bundle) {
        pickerOpenerHelper.restoreState(savedInstanceState)
        // A missing key reads as false, so the panel starts closed.
        pickerItemsContainer.setVisible(savedInstanceState.getBoolean(PICKER_OPENED_STATE))
    }

    fun onActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        // The helper receives every result, including cancelled ones, before the result code is
        // checked.
        pickerOpenerHelper.onActivityResult(fragment, requestCode, resultCode, data)
        // A cancelled or failed file or location pick reports nothing.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // context!! throws if the fragment is no longer attached.
            REQUEST_FILE -> filePickerOpener.onActivityResult(fragment.context!!, data,
                    ResourceUriListener { listener?.onUriReceived(it, ServerAttachmentType.FILE) })
            // Nothing is reported when no location can be read from the result.
            REQUEST_LOCATION -> MapActivity.getLocation(data)?.let { listener?.onLocationReceived(it) }
        }
    }

    /**
     * Every pending permission request hears of the result; each one only acts on its own.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        pickerOpenerHelper.onRequestPermissionsResult(requestCode, grantResults)
        val helper = recordPermissionHelper
        // The field is cleared before the call, so a pending request is answered only once, and
        // anything the callback sets is not wiped out afterwards.
        recordPermissionHelper = null
        helper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Recording needs the microphone, and storage for the file in the project's voice folder.
     */
    private fun requestRecording() {
        val fragment = fragment ?: return
        // Both permissions are asked together. If they are granted, recording starts; if they are
        // denied, a toast shows the given string.
        val helper = PermissionHelper(arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                OnPermissionGrantedListener { startRecording() },
                PermissionHelper.createToastOnDeniedListener(context, R.string.PERMISSION_RECORD_AUDIO))
        recordPermissionHelper = helper
        helper.attemptRequestPermissions(fragment)
    }

    private fun startRecording() {
        recordPermissionHelper = null
        val voiceDir = File(Configuration.PROJECT_VOICE_DIR)
        // The result of mkdirs is ignored; a folder that already exists is fine.
        voiceDir.mkdirs()
        // A new UUID name for each recording, for example "<uuid>.m4a".
        val file = File(voiceDir, UUID.randomUUID().toString() + VOICE_FILE_EXTENSION)
        // If the recorder fails to start, recordingFile stays null, so the next tap tries to start
        // again and the button keeps its colour.
        if (!audioRecorder.setOutputFilePath(file.path).startRecording()) return
        recordingFile = file
        recordButton.setColorFilter(RECORDING_COLOR)
    }

    /**
     * A recording the recorder could not finish leaves no file, and nothing is sent.
     */
    private fun stopRecording() {
        val file = recordingFile ?: return
        // Cleared before stopping, so a repeated tap or a detach cannot stop the recorder a second
        // time.
        recordingFile = null
        audioRecorder.stopRecording()
        recordButton.setColorFilter(brandColor)
        if (file.exists()) {
            listener?.onUriReceived(Uri.fromFile(file), ServerAttachmentType.AUDIO)
        }
    }

    override fun onDetachedFromWindow() {
        // A recording must not go on once the chat room is gone.
        if (recordingFile != null) {
            // Unlike stopRecording, nothing is sent to the listener here.
            recordingFile = null
            audioRecorder.stopRecording()
        }
        super.onDetachedFromWindow()
    }

    companion object {
        /**
         * Separate request codes choose the branch taken in onActivityResult.
         */
        private const val REQUEST_FILE = 2101
        private const val REQUEST_LOCATION = 2102
        private const val PICKER_OPENED_STATE = "ChatBottomPicker.PICKER_OPENED"
        private const val VOICE_FILE_EXTENSION = ".m4a"
        private const val RECORDING_COLOR = Color.RED

        /**
         * The five picker items whose icons setMenuController tints; they are the same ids given
         * click listeners in init.
         */
        private val PICKER_ITEM_IDS = intArrayOf(R.id.picker_camera, R.id.picker_photo, R.id.picker_video,
                R.id.picker_file, R.id.picker_location)
    }
}
