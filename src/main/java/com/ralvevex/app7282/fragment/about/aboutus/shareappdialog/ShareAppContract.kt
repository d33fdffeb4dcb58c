/*
 * Defines the presenter and view for the QR share dialog: the presenter builds a QR bitmap from a
 * color, a text and a size, and the view receives either that bitmap or an error.
 */
package com.ralvevex.app7282.fragment.about.aboutus.shareappdialog

import android.graphics.Bitmap

import com.ralvevex.app7282.base.fragment.BasePresenter

interface ShareAppContract {
    abstract class Presenter : BasePresenter() {
        abstract fun generateQRCode(brandColor: Int, sharedStr: String, size: Int)
    }

    interface View {
        fun onGenerateQRCodeSuccess(qrCode: Bitmap)
        fun onGenerateQRCodeError()
    }
}
