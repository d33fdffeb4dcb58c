package com.ralvevex.app7282.model.settings.appstyle

/**
 * The login screen a private app shows before the menu.
 */
enum class PrivateLoginTemplateType {
    LOGIN_ONE,
    LOGIN_TWO
}
