package com.ralvevex.app7282.model.settings

/**
 * The section whose opening shows a popup; ANY popups show once the menu starts.
 */
enum class TriggerType {
    ANY,
    FEED,
    SHOP,
    BOOKING,
    EVENTS,
    ABOUT_US,
    PROFILE
}
