package com.ralvevex.app7282.model.addon

/**
 * Asks the server to mail the picked sections of a page to this address.
 */
data class PageEmailModel(
        val email: String,
        val sectionIds: List<Int>
)
