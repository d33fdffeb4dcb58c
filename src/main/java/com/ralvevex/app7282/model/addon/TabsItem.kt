package com.ralvevex.app7282.model.addon

/**
 * A tab of an addon page; its sections are loaded by id.
 */
data class TabsItem(
        val id: Int,
        val name: String?
)
