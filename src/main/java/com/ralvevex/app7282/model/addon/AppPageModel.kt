package com.ralvevex.app7282.model.addon

/**
 * An addon page of the menu. shareByEmail lets the user mail picked sections.
 */
data class AppPageModel(
        val viewType: PageType,
        val shareByEmail: Boolean,
        val tabs: List<TabsItem>
)
