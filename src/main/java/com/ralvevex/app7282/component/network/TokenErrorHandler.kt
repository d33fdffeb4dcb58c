package com.ralvevex.app7282.component.network

import com.ralvevex.app7282.component.AccountManager
import com.ralvevex.app7282.component.network.api.RefreshTokenApi
import timber.log.Timber

/**
 * Handles a request refused for its token (HTTP 401): exchanges the stored refresh token for new
 * tokens, so the next request goes out with them; when there is none, or the server refuses it, the
 * account is removed and the user is logged out.
 */
class TokenErrorHandler(private val api: RefreshTokenApi, private val accountManager: AccountManager) {

    suspend fun handle(exception: RetrofitException) {
        if (exception.httpCode != UNAUTHORIZED || !accountManager.isTokenExist()) return
        val refreshToken = accountManager.restoreRefreshToken()
        try {
            val tokens = api.refreshToken(RefreshTokenBody(refreshToken)).await()
            accountManager.storeToken(tokens.accessToken, tokens.refreshToken)
        } catch (e: Exception) {
            Timber.d("refresh token refused: ${e.message}")
            accountManager.removeAccount()
        }
    }

    companion object {
        private const val UNAUTHORIZED = 401
    }
}
