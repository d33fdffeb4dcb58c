package com.ralvevex.app7282.model.settings.appbrand

/**
 * Names of the brand images on the server; the splash downloads them once to local files.
 */
data class AppBrand(
        val imageName: String?,
        val watermark: String?
)
