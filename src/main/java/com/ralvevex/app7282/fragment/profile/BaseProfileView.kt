/*
 * Callback through which profile screens receive request errors.
 */
package com.ralvevex.app7282.fragment.profile

import androidx.annotation.StringRes

interface BaseProfileView {

    fun onProfileRequestError(@StringRes errorId: Int?, errorMsg: String?)
}
