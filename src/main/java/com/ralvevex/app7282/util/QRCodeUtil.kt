/*
 * Encodes text as a square QR code at high error correction and paints it into a Bitmap, using the
 * brand colour for set modules and white everywhere else; any encoding failure is logged and
 * yields null.
 */
package com.ralvevex.app7282.util

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.nio.charset.Charset

private const val UTF8_CHARSET = "UTF-8"

fun createQRCode(brandColor: Int, qrCodeData: String, size: Int): Bitmap? {
    val hints = HashMap<EncodeHintType, Any>()
    hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
    try {
        val qrWriter = MultiFormatWriter()
        val bitMatrix = qrWriter.encode(
            String(qrCodeData.toByteArray(Charset.forName(UTF8_CHARSET)),
                Charset.forName(UTF8_CHARSET)),
            BarcodeFormat.QR_CODE, size, size, hints
        )
        val width = bitMatrix.width
        val height = bitMatrix.height
        // Pixels are row-major: module (x, y) lands at y * width + x, matching setPixels with a
        // stride equal to width.
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] = if (bitMatrix[x, y]) brandColor else Color.WHITE
            }
        }
        val qrImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        qrImage.setPixels(pixels, 0, width, 0, 0, width, height)
        return qrImage
    } catch (e: Exception) {
        // After logging, control falls through to the null return.
        Log.e("QrGenerate", e.message)
    }
    return null
}
