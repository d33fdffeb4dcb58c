/*
 * Contract shared by the form validators: isValid reports pass or fail.
 */
package com.ralvevex.app7282.util.validation

interface BaseValidator {
    fun isValid(): Boolean
}
