/*
 * Builds the opening chat message for a product: the text holds the name, the formatted price and
 * a description, and the product's first file, if any, becomes an attachment whose fields depend
 * on its attachment type.
 */
package com.ralvevex.app7282.fragment.shop.productdetails

import android.content.Context

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.chat.ChatInitialMessage
import com.ralvevex.app7282.model.file.ServerAttachmentType
import com.ralvevex.app7282.model.file.geekFile.typeOfAttachment
import com.ralvevex.app7282.model.serverattachment.ServerAttachment
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.model.shop.productdetails.product.firstFile
import com.ralvevex.app7282.model.shop.productdetails.product.simpleDescription

object ProductChatMessageBuilder {

    fun build(
        context: Context,
        product: ProductModel,
        currentFormattedPrice: String
    ): ChatInitialMessage {
        val productName = product.name
        // The name and price share the first line and the description follows after the platform
        // line separator; when simpleDescription returns null, the localized NO_DESCRIPTION string
        // is used, so "Tea" at "$5" gives "Tea $5", a line break, then that text.
        val initMessage = ChatInitialMessage("$productName $currentFormattedPrice" + System.getProperty("line.separator") +
                (simpleDescription(product) ?: context.getString(R.string.NO_DESCRIPTION)))
        // With no first file the message leaves this method without an attachment; a file of any
        // type other than image, video or YouTube makes build throw IllegalArgumentException.
        firstFile(product)?.let {
            // Media like photo or video
            when (typeOfAttachment(it)) {
                ServerAttachmentType.IMAGE -> {
                    initMessage.attachment = ServerAttachment().apply {
                        type = ServerAttachmentType.IMAGE
                        fileName = it.imageName
                        displayName = "$productName.jpg"
                    }
                }
                // Unlike the image case, fileName carries the video name and the image name moves
                // to thumbnail.
                ServerAttachmentType.VIDEO -> {
                    initMessage.attachment = ServerAttachment().apply {
                        type = ServerAttachmentType.VIDEO
                        displayName = "$productName.mp4"
                        thumbnail = it.imageName
                        fileName = it.videoName
                    }
                }
                // Here fileName holds the URL, the video name is only shown, and mediaSize is
                // copied from the file.
                ServerAttachmentType.YOUTUBE -> {
                    initMessage.attachment = ServerAttachment().apply {
                        type = ServerAttachmentType.YOUTUBE
                        displayName = it.videoName
                        fileName = it.url
                        thumbnail = it.imageName
                        mediaSize = it.mediaSize
                    }
                }
                else -> throw IllegalArgumentException()
            }
        }

        return initMessage
    }
}
