package com.ralvevex.app7282.model.adapter

import com.ralvevex.app7282.model.file.ServerAttachmentType
import com.ralvevex.app7282.model.file.geekFile.GeekFile
import com.ralvevex.app7282.model.serverattachment.ServerAttachment

/**
 * The reverse of ToGeekFileConverter: an image's picture becomes the attachment's file; for any
 * other kind the picture is the thumbnail, and a video's file becomes the attachment's file.
 */
class ToServerAttachmentConverter {

    fun convert(files: List<GeekFile>): List<ServerAttachment> = files.map { convert(it) }

    private fun convert(file: GeekFile): ServerAttachment = with(file) {
        when (type) {
            ServerAttachmentType.IMAGE -> ServerAttachment(fileName = imageName, type = type, mediaSize = mediaSize, url = url)
            ServerAttachmentType.VIDEO -> ServerAttachment(fileName = videoName, thumbnail = imageName, type = type, mediaSize = mediaSize, url = url)
            else -> ServerAttachment(thumbnail = imageName, type = type, mediaSize = mediaSize, url = url)
        }
    }
}
