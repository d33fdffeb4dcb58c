package com.ralvevex.app7282.model.addon

/**
 * A link of a page section, shown as a button or as a text link.
 */
data class ButtonsItem(
        val name: String?,
        val url: String
)
