package com.ralvevex.app7282.fragment.account.websociallogin

import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.model.account.acountmodel.Account

interface WebSocialLoginContract {

    interface View {
        /**
         * The tokens of a completed social login, from the redirect URL or from the external
         * login request.
         */
        fun onTokensReceived(accessToken: String, refreshToken: String)

        fun onLoginSuccess(account: Account)

        fun onLoginError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * Fetches the account of the tokens already stored.
         */
        abstract fun getAccount()

        /**
         * Exchanges a provider's token for the app's own tokens.
         */
        abstract fun externalLogin(accessToken: String, loginProvider: String)
    }
}
