package com.ralvevex.app7282.model.settings

/**
 * One entry of the menu config. The component order (type, name, itemId) is the one the drawer
 * initializers destructure.
 */
data class NavigationItem(
        val type: MenuType,
        val name: String,
        val itemId: Int
) {

    /**
     * The drawer initializers index their icon arrays by ordinal, so this order must stay as it
     * is.
     */
    enum class MenuType {
        FEED,
        SHOP,
        MY_ACCOUNT,
        ABOUT,
        GALLERY,
        CHAT,
        MY_SETTINGS,
        BOOKING,
        EVENTS,
        TOURS,
        ADDONS
    }
}
