/*
 * Defines the change-password screen's view callbacks and the presenter's single request method,
 * binding the fragment and presenter together.
 */
package com.ralvevex.app7282.fragment.changepassword

import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled

interface ChangePasswordContract {

    interface View : OnDrawerOptionEnabled {

        fun onPasswordChanged()
        /**
         * Both error arguments are nullable, so an error may carry an id, a message, both or
         * neither.
         */
        fun onRequestError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestChangePassword(currentPassword: String, newPassword: String)
    }
}
