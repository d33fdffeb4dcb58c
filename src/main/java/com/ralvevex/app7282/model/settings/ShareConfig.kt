package com.ralvevex.app7282.model.settings

/**
 * Share links: replaceableKey in a pattern is replaced by the shared item's id. app is the
 * fallback link of the whole app.
 */
data class ShareConfig(
        val app: String,
        val replaceableKey: String?,
        val feedPattern: String?,
        val productPattern: String?,
        val eventPattern: String?
)
