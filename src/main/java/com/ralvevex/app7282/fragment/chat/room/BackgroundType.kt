/*
 * Lists four background variants; a when expression over it must cover each one.
 */
package com.ralvevex.app7282.fragment.chat.room

enum class BackgroundType {
    SINGLE, TOP, MIDDLE, BOTTOM
}
