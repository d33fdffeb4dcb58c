/*
 * String checks used by the validators: email and phone match Android's built-in patterns, and a
 * password needs at least six characters of any kind.
 */
package com.ralvevex.app7282.util.validation

import android.util.Patterns
import java.util.regex.Pattern

private val PASSWORD = Pattern.compile("^.{6,}$")

fun isValidEmail(target: String): Boolean =
    !target.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(target).matches()

fun isValidCellPhone(target: String?): Boolean =
    !target.isNullOrEmpty() && Patterns.PHONE.matcher(target).matches()

fun isValidPassword(target: String): Boolean =
    !target.isEmpty() && PASSWORD.matcher(target).matches()
