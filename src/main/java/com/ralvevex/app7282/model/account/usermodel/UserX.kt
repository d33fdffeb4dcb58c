package com.ralvevex.app7282.model.account.usermodel

import com.ralvevex.app7282.model.account.userprofilemodel.UserProfile

/**
 * First and last name joined by a space; a missing part is left out.
 */
fun User.fullName(): String = listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")

/**
 * The user whose profile is shown, to start a chat with when there is no conversation yet.
 */
fun UserProfile.fromUserProfile(): User = User(id, firstName, lastName)
