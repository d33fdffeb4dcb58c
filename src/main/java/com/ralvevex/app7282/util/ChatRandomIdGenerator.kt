/*
 * Builds a 20-character id from lowercase letters and digits, each drawn independently with
 * java.util.Random.
 */
package com.ralvevex.app7282.util

import java.util.Random

private const val ID_LENGTH = 20

private const val ID_ALPHABET = "abcdefghijklmnopqrstuvwxyz1234567890"

fun generateChatRandomId(): String {
    val r = Random()
    val sb = StringBuilder()
    for (i in 0 until ID_LENGTH) {
        sb.append(ID_ALPHABET[r.nextInt(ID_ALPHABET.length)])
    }
    return sb.toString()
}
