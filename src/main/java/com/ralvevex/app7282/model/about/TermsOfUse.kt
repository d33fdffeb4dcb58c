package com.ralvevex.app7282.model.about

/**
 * The business's own terms of use: the PDF file on the server and the text naming them. Either
 * may be missing.
 */
data class TermsOfUse(
        val fileName: String?,
        val text: String?
)
