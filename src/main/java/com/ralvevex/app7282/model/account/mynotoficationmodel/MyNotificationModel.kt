package com.ralvevex.app7282.model.account.mynotoficationmodel

/**
 * Something another user did that concerns the client, e.g. liked a post. actionTime is epoch
 * milliseconds.
 */
data class MyNotificationModel(
        val firstName: String?,
        val lastName: String?,
        val userAvatarName: String?,
        val action: String?,
        val actionTime: Long
)
