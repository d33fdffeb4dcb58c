package com.ralvevex.app7282.model.network

/**
 * A social login the app offers. provider names it to the web login; an inactive one is shown but
 * not yet usable.
 */
data class LoginTypeModel(
        val provider: String,
        val iconPath: String,
        val isActive: Boolean
)
