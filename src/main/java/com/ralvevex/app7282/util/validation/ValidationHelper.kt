/*
 * Runs added validators in insertion order and stops at the first failure, so only that one's
 * error shows; an empty helper is valid.
 */
package com.ralvevex.app7282.util.validation

class ValidationHelper : BaseValidator {

    private val validators = mutableListOf<BaseValidator>()

    override fun isValid(): Boolean {
        for (validator in validators) {
            if (!validator.isValid()) {
                return false
            }
        }
        return true
    }

    fun add(validator: BaseValidator): ValidationHelper {
        validators.add(validator)
        return this
    }
}
