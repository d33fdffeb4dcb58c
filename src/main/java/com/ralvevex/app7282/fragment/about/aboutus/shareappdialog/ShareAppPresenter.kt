/*
 * Calls createQRCode synchronously and answers the view within the same call: a null result goes
 * to onGenerateQRCodeError, and any bitmap goes to onGenerateQRCodeSuccess.
 */
package com.ralvevex.app7282.fragment.about.aboutus.shareappdialog

import com.ralvevex.app7282.util.createQRCode

class ShareAppPresenter(val view: ShareAppContract.View) : ShareAppContract.Presenter() {
    override fun generateQRCode(brandColor: Int, sharedStr: String, size: Int) {
        val qrCode = createQRCode(brandColor, sharedStr, size)

        when (qrCode) {
            null -> view.onGenerateQRCodeError()
            else -> view.onGenerateQRCodeSuccess(qrCode)
        }
    }
}
