package com.ralvevex.app7282.model.account.mynotoficationmodel

/**
 * The acting user's first and last name joined by a space; a missing part is left out.
 */
fun MyNotificationModel.fullName(): String = listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")
