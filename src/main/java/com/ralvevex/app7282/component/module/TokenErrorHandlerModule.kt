/*
 * Builds a single TokenErrorHandler from the refresh-token API proxy and the AccountManager, so
 * token refresh uses the shared Retrofit client and its header interceptors.
 */
package com.ralvevex.app7282.component.module

import com.ralvevex.app7282.component.AccountManager
import com.ralvevex.app7282.component.network.TokenErrorHandler
import com.ralvevex.app7282.component.network.api.RefreshTokenApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class TokenErrorHandlerModule {

    @Provides
    @Singleton
    internal fun providesTokenErrorHandler(api: RefreshTokenApi, accountManager: AccountManager): TokenErrorHandler {
        return TokenErrorHandler(api, accountManager)
    }
}
