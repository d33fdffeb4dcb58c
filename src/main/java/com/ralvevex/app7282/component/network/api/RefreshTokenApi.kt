/*
 * Declares the single Retrofit call that exchanges a RefreshTokenBody for a new
 * AccessTokenResponseModel, returned as a Deferred to be awaited in a coroutine.
 */
package com.ralvevex.app7282.component.network.api

import com.ralvevex.app7282.component.network.RefreshTokenBody
import com.ralvevex.app7282.model.network.AccessTokenResponseModel

import kotlinx.coroutines.Deferred

import retrofit2.http.Body
import retrofit2.http.POST

interface RefreshTokenApi {

    @POST("account/App/RefreshToken")
    fun refreshToken(@Body request: RefreshTokenBody) : Deferred<AccessTokenResponseModel>
}
