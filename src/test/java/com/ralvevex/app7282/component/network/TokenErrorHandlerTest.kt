/*
 * Checks how network errors become user-facing errors and how an expired access token gets
 * renewed. httpError builds a Retrofit HttpException with a JSON body holding a message key, then
 * wraps it with RetrofitException.from as repositories receive it. The second test stores a bad
 * access token with a live refresh token and follows getAccount through one refusal and a retry.
 */
package com.ralvevex.app7282.component.network

import com.ralvevex.app7282.R
import com.ralvevex.app7282.appGraph
import com.ralvevex.app7282.awaitCallbacks
import com.ralvevex.app7282.model.account.acountmodel.Account
import com.ralvevex.app7282.signInElsewhere
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class TokenErrorHandlerTest {

    private val graph = appGraph()
    private val accountManager = graph.accountManager

    /**
     * Response.error requires a non-2xx code. The message string is placed unescaped inside the
     * JSON body.
     */
    private fun httpError(code: Int, message: String) = RetrofitException.from(HttpException(Response.error<Any>(code,
        ResponseBody.create(MediaType.parse("application/json"), "{\"message\":\"$message\"}"))))

    @Test
    fun aServerErrorKeyBecomesItsStringElseTheGenericOne() {
        val known = httpError(400, "FILE_IS_NOT_SUPPORTED")
        assertEquals(R.string.FILE_IS_NOT_SUPPORTED, known.errorId)
        assertEquals("FILE_IS_NOT_SUPPORTED", known.errorMsg)
        // An unknown key falls back to the generic internal-server-error string, whatever the
        // status code.
        assertEquals(R.string.ERROR_AN_INTERNAL_SERVER_ERROR, httpError(500, "SOMETHING_ELSE").errorId)
    }

    @Test
    fun anUnauthorizedRequestRenewsTheTokens() {
        // the demo client's refresh token as a login gives it now (other tests renew it)
        val refreshToken = signInElsewhere().getString("refresh_token")
        // The server does not accept "access-old", so the first request is refused while the
        // refresh token is still valid.
        accountManager.storeToken("access-old", refreshToken)
        val refused = awaitCallbacks<Account> { context, onSuccess, onFailed ->
            graph.myAccountRepository.getAccount(context, onSuccess, onFailed) }
        // The refused call is not retried. It still reports ERROR_UNAUTHORIZED, but by then both
        // stored tokens have been replaced, which the next asserts check.
        assertEquals("ERROR_UNAUTHORIZED", refused.errorMsg)

        assertNotEquals("access-old", accountManager.restoreAccessToken())
        assertNotEquals(refreshToken, accountManager.restoreRefreshToken())
        // With the renewed pair, the same request now succeeds.
        val account = awaitCallbacks<Account> { context, onSuccess, onFailed ->
            graph.myAccountRepository.getAccount(context, onSuccess, onFailed) }.result!!
        assertEquals("demo@shop.example", account.email)
    }
}
