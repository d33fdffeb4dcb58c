package com.ralvevex.app7282.util

/**
 * Reads a value from "key=value" pairs joined by '&', such as a url fragment
 * "access_token=abc&refresh_token=def"; null when this is null or has no such key.
 */
fun String?.findParameterByKey(key: String): String? =
    this?.split('&')
        ?.map { it.split('=', limit = 2) }
        ?.find { it.size == 2 && it[0] == key }
        ?.get(1)
