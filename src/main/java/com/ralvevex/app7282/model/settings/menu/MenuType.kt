package com.ralvevex.app7282.model.settings.menu

/**
 * The navigation style: ESSENTIAL is the sliding side menu, SUBSTANCE and VIOLET_DREAMS are
 * drawers.
 */
enum class MenuType {
    ESSENTIAL,
    SUBSTANCE,
    VIOLET_DREAMS
}
