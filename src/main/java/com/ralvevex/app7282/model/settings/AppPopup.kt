package com.ralvevex.app7282.model.settings

/**
 * A marketing popup of the app config. The action button needs both buttonTitle and url; delay is
 * in milliseconds.
 */
data class AppPopup(
        val title: String?,
        val description: String?,
        val image: String?,
        val delay: Long,
        val buttonTitle: String?,
        val url: String?,
        val trigger: TriggerType
)
