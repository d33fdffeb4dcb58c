package com.ralvevex.app7282.model.account.usermodel

/**
 * Another client the user can open a new chat with.
 */
data class User(
        val id: Int,
        val firstName: String?,
        val lastName: String?
)
