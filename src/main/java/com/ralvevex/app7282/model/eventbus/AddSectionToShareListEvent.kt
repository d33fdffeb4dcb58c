/*
 * Immutable data class holding a checked flag and a section id; instances with equal fields
 * compare equal.
 */
package com.ralvevex.app7282.model.eventbus

data class AddSectionToShareListEvent(
    val isChecked: Boolean,
    val sectionId: Int
)
