package com.ralvevex.app7282.model.account

/**
 * The contact details the client fills in when the app asks for missing ones.
 */
data class ClientContactInfo(
        val firstName: String?,
        val lastName: String?,
        val phoneNumber: String?,
        val email: String?
)
