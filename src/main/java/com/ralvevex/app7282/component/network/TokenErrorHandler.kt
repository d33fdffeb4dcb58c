package com.ralvevex.app7282.component.network

import com.ralvevex.app7282.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app7282.component.AccountManager
import com.ralvevex.app7282.component.network.api.RefreshTokenApi
import com.ralvevex.app7282.model.eventbus.UnauthorizedReceivedEvent
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Handles a request refused for its token (HTTP 401): exchanges the stored refresh token for new
 * tokens, so the next request goes out with them; when the server refuses it, the user is logged out
 * and UnauthorizedReceivedEvent tells the menu.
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
            LoggedUserSessionHelper.logOutUser(accountManager)
            // the menu leaves the screens of a signed-in user and shows sign-in
            EventBus.getDefault().post(UnauthorizedReceivedEvent())
        }
    }

    companion object {
        private const val UNAUTHORIZED = 401
    }
}
