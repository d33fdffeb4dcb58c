package com.ralvevex.app7282.model.file.geekFile

import com.ralvevex.app7282.model.file.ServerAttachmentType

/**
 * True for uploaded videos and for hosted ones, which both show a play button.
 */
fun GeekFile.isVideoFile(): Boolean =
        type == ServerAttachmentType.VIDEO || type == ServerAttachmentType.YOUTUBE || type == ServerAttachmentType.YOUKU

fun typeOfAttachment(file: GeekFile): ServerAttachmentType = file.type
