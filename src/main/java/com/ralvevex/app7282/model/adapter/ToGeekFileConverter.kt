package com.ralvevex.app7282.model.adapter

import com.ralvevex.app7282.model.file.ServerAttachmentType
import com.ralvevex.app7282.model.file.geekFile.GeekFile
import com.ralvevex.app7282.model.serverattachment.ServerAttachment

/**
 * Turns server attachments into the files the full-screen gallery shows, in the same order. An
 * image keeps its file as the picture; any other kind shows its thumbnail, and a video also keeps
 * its file to play.
 */
class ToGeekFileConverter {

    fun convert(attachments: List<ServerAttachment>): List<GeekFile> = attachments.map { convert(it) }

    private fun convert(attachment: ServerAttachment): GeekFile = with(attachment) {
        when (type) {
            ServerAttachmentType.IMAGE -> GeekFile(imageName = fileName, mediaSize = mediaSize, type = type, url = url)
            ServerAttachmentType.VIDEO -> GeekFile(imageName = thumbnail, videoName = fileName, mediaSize = mediaSize, type = type, url = url)
            else -> GeekFile(imageName = thumbnail, mediaSize = mediaSize, type = type, url = url)
        }
    }
}
