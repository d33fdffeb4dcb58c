/*
 * The two gender values an account can hold; accounts default to MALE.
 */
package com.ralvevex.app7282.model.account.acountmodel

enum class Gender {
    MALE,
    FEMALE
}
