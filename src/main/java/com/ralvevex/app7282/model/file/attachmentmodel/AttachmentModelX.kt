/*
 * True once the upload has succeeded and uploadedFile holds the server's answer.
 */
package com.ralvevex.app7282.model.file.attachmentmodel

val AttachmentModel.isUploadedFileExists: Boolean
    get() = uploadedFile != null
