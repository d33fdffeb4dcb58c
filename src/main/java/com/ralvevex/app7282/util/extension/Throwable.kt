/*
 * Reads the "message" field from the JSON error body of a Retrofit HttpException. Any failure (a
 * non-HTTP throwable, a missing body or bad JSON) gives null.
 */
package com.ralvevex.app7282.util.extension

import org.json.JSONObject
import retrofit2.HttpException

fun Throwable.tryParseHttpError(): String? {
    return try {
        val httpException = try {
            this as HttpException
        } catch (e: Exception) {
            null
        }
        JSONObject(httpException?.response()?.errorBody()?.string()).getString(KEY_ERROR)
    } catch (e: Exception) {
        null
    }
}

const val KEY_ERROR = "message"
