/*
 * Contract between the login screen and its presenter. The presenter fetches the login types and
 * runs the login. The view receives the result of each call through a matching success or error
 * callback.
 */
package com.ralvevex.app7282.fragment.account.login

import androidx.annotation.StringRes
import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.model.network.LoginTypeModel

interface LoginContract {
    interface View {

        fun onGetLoginTypesSuccess(loginTypes: List<LoginTypeModel>)

        /**
         * Both error values can be null: errorId, when present, is a string resource id, and
         * errorMsg is raw text.
         */
        fun onGetLoginTypesError(@StringRes errorId: Int?, errorMsg: String?)

        fun onLoginSuccess()

        fun onLoginError(@StringRes errorId: Int?, errorMsg: String?)

    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestLoginTypes()

        abstract fun requestLogin(email: String, password: String)
    }
}
