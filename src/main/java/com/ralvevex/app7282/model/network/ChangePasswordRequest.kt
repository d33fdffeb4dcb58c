/*
 * Request body pairing the client's current password with the new one to set.
 */
package com.ralvevex.app7282.model.network

data class ChangePasswordRequest(
        val currentPassword: String,
        val newPassword: String
)
