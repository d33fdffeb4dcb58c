package com.ralvevex.app7282.model.network

/**
 * Asks the server to mail a password reset to the client with this email in this app.
 */
data class ForgetPasswordRequest(
        val email: String,
        val appId: Int
)
