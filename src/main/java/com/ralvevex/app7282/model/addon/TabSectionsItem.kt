package com.ralvevex.app7282.model.addon

import com.ralvevex.app7282.model.serverattachment.ServerAttachment

/**
 * A section of a page tab: text, media and links. imagePreview is the picture shown for its media
 * when the tab has several sections.
 */
data class TabSectionsItem(
        val id: Int,
        val title: String?,
        val description: String?,
        val imagePreview: String?,
        val attachments: List<ServerAttachment>,
        val buttons: List<ButtonsItem>,
        val displayButtonsAsLink: Boolean
)
