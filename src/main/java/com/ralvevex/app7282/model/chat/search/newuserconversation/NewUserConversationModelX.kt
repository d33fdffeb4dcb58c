package com.ralvevex.app7282.model.chat.search.newuserconversation

/**
 * First and last name joined by a space; a missing part is left out.
 */
fun NewUserConversationModel.getFullName(): String = listOfNotNull(firstName, lastName).joinToString(" ")
