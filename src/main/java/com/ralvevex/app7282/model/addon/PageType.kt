package com.ralvevex.app7282.model.addon

/**
 * How an addon page lays out its tabs: as a tab strip, or only its first tab without one.
 */
enum class PageType {
    TABS,
    ONE_PAGE
}
