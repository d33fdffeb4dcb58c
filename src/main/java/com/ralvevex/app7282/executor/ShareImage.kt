/*
 * Holds the image name, share text and optional logo used to build a shared image.
 */
package com.ralvevex.app7282.executor

import java.io.File

data class ShareImage(
        val imageName: String,
        val text: String,
        val logoFile: File?
)
