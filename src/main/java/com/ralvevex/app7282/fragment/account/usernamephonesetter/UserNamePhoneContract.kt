/*
 * Links the name-and-phone dialog to its presenter. The presenter sends the values, and the view
 * hears either success or an error given as a string resource id or a message.
 */
package com.ralvevex.app7282.fragment.account.usernamephonesetter

import androidx.annotation.StringRes

import com.ralvevex.app7282.base.fragment.BasePresenter

interface UserNamePhoneContract {

    interface View {
        fun onChangeContactInfoSuccess()
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * The values arrive already checked by the dialog.
         */
        abstract fun attemptSetInfo(firstName: String?, lastName: String?, phoneNumber: String?)
    }
}
