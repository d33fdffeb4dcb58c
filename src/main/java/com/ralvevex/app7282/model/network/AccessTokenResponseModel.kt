package com.ralvevex.app7282.model.network

/**
 * The OAuth token pair answered by login, sign-up, social login and token refresh.
 */
data class AccessTokenResponseModel(
        val accessToken: String,
        val refreshToken: String
)
