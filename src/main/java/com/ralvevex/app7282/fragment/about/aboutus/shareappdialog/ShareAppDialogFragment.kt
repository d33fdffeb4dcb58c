/*
 * Shows a dialog that shares a text either as a plain link or as a QR code image. The text comes
 * from the arguments set by newInstance. While the dialog is built, a non-empty text goes to the
 * presenter with the host's brand color and the display width. The presenter answers within that
 * same call through onGenerateQRCodeSuccess or onGenerateQRCodeError. The link button posts
 * ShareLinkEvent, and the QR button goes through PermissionHelper, whose grant callback saves the
 * bitmap and posts ShareQRCodeEvent.
 */
package com.ralvevex.app7282.fragment.about.aboutus.shareappdialog

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.Window
import android.widget.Button
import android.widget.ImageView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.base.BaseContract
import com.ralvevex.app7282.model.eventbus.ShareLinkEvent
import com.ralvevex.app7282.model.eventbus.ShareQRCodeEvent
import com.ralvevex.app7282.util.extension.android.displayWidth
import com.ralvevex.app7282.util.permission.OnPermissionGrantedListener
import com.ralvevex.app7282.util.permission.PermissionHelper
import com.ralvevex.app7282.view.AnimatedDialogFragment

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class ShareAppDialogFragment : AnimatedDialogFragment(), ShareAppContract.View {
    companion object {
        val TAG: String = ShareAppDialogFragment::class.java.simpleName
        const val QR_FILE_NAME = "qr"
        const val SHARE_STRING_EXTRA = "SHARE_STRING_EXTRA"

        fun newInstance(sharedTxt: String): ShareAppDialogFragment {
            val fragment = ShareAppDialogFragment()

            val args = Bundle()
            args.putString(SHARE_STRING_EXTRA, sharedTxt)
            fragment.arguments = args

            return fragment
        }
    }

    private lateinit var baseContract: BaseContract
    private lateinit var sharedQrImage: ImageView
    private lateinit var shareLinkButton: Button
    private lateinit var shareQrButton: Button
    /**
     * Assigned only by onGenerateQRCodeSuccess, so it stays uninitialized when the text is empty
     * or generation fails; the grant callback checks isInitialized first.
     */
    private lateinit var sharedQrCode: Bitmap

    override val presenter = ShareAppPresenter(this)
    private val permissionHelper = PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            object : OnPermissionGrantedListener {
                override fun onPermissionGranted() {
                    // This runs only after WRITE_EXTERNAL_STORAGE is granted. insertImage stores
                    // the bitmap in MediaStore and returns its URI string, or null if the insert
                    // fails, and the event is posted with that value.
                    if (!::sharedQrCode.isInitialized) return
                    val path = MediaStore.Images.Media.insertImage(context?.contentResolver, sharedQrCode, QR_FILE_NAME, null)
                    EventBus.getDefault().post(ShareQRCodeEvent(path))
                    dismiss()
                }

            }, null)

    private lateinit var sharedText: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement BaseContract;
        // onCreateDialog relies on this being set first.
        baseContract = context as BaseContract
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = activity?.layoutInflater
        val view = inflater?.inflate(R.layout.dialog_fragment_share_app, null)!!

        sharedQrImage = view.findViewById(R.id.shared_qr_iv)
        shareLinkButton = view.findViewById(R.id.share_only_text_btn)
        shareQrButton = view.findViewById(R.id.share_qr_code_btn)
        // A missing argument becomes an empty text, which skips QR generation; the QR button then
        // stays enabled, but its grant callback returns early.
        sharedText = arguments?.getString(SHARE_STRING_EXTRA) ?: ""
        if (sharedText.isNotEmpty()) {
            val brandColor = baseContract.brandColor
            val activity = activity!!
            // The views must already be bound above, because the presenter calls back
            // synchronously and both callbacks touch sharedQrImage or shareQrButton.
            presenter.generateQRCode(brandColor, sharedText, activity.displayWidth())
        }

        shareLinkButton.setOnClickListener {
            // The dialog is dismissed before the event is posted; whoever subscribes to
            // ShareLinkEvent does the actual sharing.
            dismiss()
            EventBus.getDefault().post(ShareLinkEvent())
        }

        // The permission result comes back through onRequestPermissionsResult below, which hands
        // it to this same helper.
        shareQrButton.setOnClickListener { permissionHelper.attemptRequestPermissions(this@ShareAppDialogFragment) }

        val dialog = AlertDialog.Builder(context).apply {
            setView(view)
        }.create()
        dialog.window.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onGenerateQRCodeSuccess(qrCode: Bitmap) {
        Timber.d("onGenerateQRCodeSuccess $qrCode")
        sharedQrCode = qrCode
        sharedQrImage.setImageBitmap(qrCode)
    }

    override fun onGenerateQRCodeError() {
        // With the button disabled, the save-and-share path cannot start without a bitmap.
        shareQrButton.isEnabled = false
    }
}
