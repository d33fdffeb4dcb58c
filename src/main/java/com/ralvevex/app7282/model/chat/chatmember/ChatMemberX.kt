package com.ralvevex.app7282.model.chat.chatmember

/**
 * First and last name joined by a space; a missing part is left out.
 */
fun ChatMember.getFullName(): String = listOfNotNull(firstName, lastName).joinToString(" ")
