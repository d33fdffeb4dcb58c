package com.ralvevex.app7282.model.about.appdata

/**
 * The kind of contact a section of the About Us screen lists, which decides what a tap does.
 */
enum class SectionType {
    LOCATION,
    PHONE,
    EMAIL
}
