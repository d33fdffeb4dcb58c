/*
 * One phone number of the business, listed on the About Us screen.
 */
package com.ralvevex.app7282.model.about.appdetailsmodel

data class AppPhoneNumber(
        val phoneNumber: String
)
