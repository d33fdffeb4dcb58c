package com.ralvevex.app7282.model.account.acountmodel

import org.joda.time.DateTime

/**
 * First and last name joined by a space; a missing part is left out.
 */
fun Account.userName(): String = listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")

/**
 * The birthday as a date, or null when none is set.
 */
fun Account.birthdayDate(): DateTime? = birthday?.takeIf { it.isNotEmpty() }?.let { DateTime.parse(it) }

fun Account.setBirthday(dateTime: DateTime) {
    birthday = dateTime.toString()
}
