package com.ralvevex.app7282.model.about

/**
 * A link to one of the business's social pages, shown as its icon.
 */
data class SocialLink(
        val iconPath: String?,
        val url: String
)
