/*
 * Body of the refresh-token request that TokenErrorHandler builds from the stored refresh token.
 */
package com.ralvevex.app7282.component.network

data class RefreshTokenBody(val refreshToken: String)
