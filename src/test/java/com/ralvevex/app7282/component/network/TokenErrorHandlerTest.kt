package com.ralvevex.app7282.component.network

import com.ralvevex.app7282.R
import com.ralvevex.app7282.TestGraph
import com.ralvevex.app7282.TestServer
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class TokenErrorHandlerTest {

    private val graph = TestGraph(RuntimeEnvironment.getApplication())
    private val accountManager = graph.accountManager.get()

    private fun httpError(code: Int, message: String) = RetrofitException.from(HttpException(Response.error<Any>(code,
        ResponseBody.create(MediaType.parse("application/json"), "{\"message\":\"$message\"}"))))

    @Test
    fun aServerErrorKeyBecomesItsStringElseTheGenericOne() {
        val known = httpError(400, "FILE_IS_NOT_SUPPORTED")
        assertEquals(R.string.FILE_IS_NOT_SUPPORTED, known.errorId)
        assertEquals("FILE_IS_NOT_SUPPORTED", known.errorMsg)
        assertEquals(R.string.ERROR_AN_INTERNAL_SERVER_ERROR, httpError(500, "SOMETHING_ELSE").errorId)
    }

    @Test
    fun anUnauthorizedRequestRenewsTheTokens() = runBlocking {
        // the demo client's refresh token as a login gives it now (other tests renew it)
        val login = okhttp3.Request.Builder().url(TestServer.start() + "Token").post(okhttp3.FormBody.Builder()
                .add("username", "demo@shop.example").add("password", "secret1").build()).build()
        val refreshToken = org.json.JSONObject(okhttp3.OkHttpClient().newCall(login).execute().body()!!.string())
                .getString("refresh_token")
        accountManager.storeToken("access-old", refreshToken)
        graph.tokenErrorHandler.get().handle(httpError(401, "Unauthorized"))

        assertNotEquals("access-old", accountManager.restoreAccessToken())
        assertNotEquals(refreshToken, accountManager.restoreRefreshToken())
    }

    @Test
    fun aRefusedRefreshTokenLogsOut() = runBlocking {
        accountManager.storeToken("access-old", "refresh-unknown")
        graph.tokenErrorHandler.get().handle(httpError(401, "Unauthorized"))

        assertFalse(accountManager.isTokenExist())
    }
}
