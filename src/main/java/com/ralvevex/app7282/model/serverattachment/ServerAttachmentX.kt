package com.ralvevex.app7282.model.serverattachment

import com.ralvevex.app7282.model.file.ServerAttachmentType

/**
 * True for uploaded and hosted videos, which are shown by their thumbnail.
 */
fun ServerAttachment.isVideo(): Boolean =
        type == ServerAttachmentType.VIDEO || type == ServerAttachmentType.YOUTUBE || type == ServerAttachmentType.YOUKU
