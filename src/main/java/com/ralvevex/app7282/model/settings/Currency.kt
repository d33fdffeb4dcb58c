package com.ralvevex.app7282.model.settings

/**
 * A currency the app sells in; prices are keyed by its id.
 */
data class Currency(
        val id: Int,
        val code: String?,
        val symbolNative: String
)
