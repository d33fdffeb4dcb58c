package com.ralvevex.app7282.component.network

import androidx.annotation.StringRes
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.extension.tryParseHttpError
import retrofit2.HttpException

/**
 * A failed request as the screens show it: errorId is the string resource named by the server's
 * error key (the "message" of its JSON error body), else the internal-server-error string; errorMsg
 * is that key, or the exception's own message.
 */
class RetrofitException(val httpCode: Int?, @StringRes val errorId: Int, val errorMsg: String, cause: Throwable?)
    : RuntimeException(errorMsg, cause) {

    companion object {
        fun from(throwable: Throwable): RetrofitException {
            if (throwable is RetrofitException) return throwable
            val httpCode = (throwable as? HttpException)?.code()
            val errorMsg = throwable.tryParseHttpError() ?: throwable.message ?: ""
            return RetrofitException(httpCode, stringIdOf(errorMsg) ?: R.string.ERROR_AN_INTERNAL_SERVER_ERROR, errorMsg, throwable)
        }

        private fun stringIdOf(key: String): Int? =
            try {
                R.string::class.java.getField(key).getInt(null)
            } catch (e: Exception) {
                null
            }
    }
}
