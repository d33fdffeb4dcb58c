/*
 * Holds one string, sharedBitmapUri; data-class equality and hashing compare only that value.
 */
package com.ralvevex.app7282.model.eventbus

data class ShareQRCodeEvent(val sharedBitmapUri: String)
