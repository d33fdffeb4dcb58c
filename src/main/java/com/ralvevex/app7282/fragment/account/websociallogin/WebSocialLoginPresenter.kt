/*
 * Passes the view's requests to myAccountRepository on the presenter's coroutineContext.
 * externalLogin feeds the returned tokens to view.onTokensReceived, which calls getAccount, and
 * failures of either call go to onLoginError.
 */
package com.ralvevex.app7282.fragment.account.websociallogin

import com.ralvevex.app7282.activity.base.BaseContract

class WebSocialLoginPresenter(val view: WebSocialLoginContract.View, private val baseContract: BaseContract)
    : WebSocialLoginContract.Presenter() {

    override fun getAccount()
            = baseContract.myAccountRepository.getAccount(coroutineContext, view::onLoginSuccess, view::onLoginError)

    override fun externalLogin(accessToken: String, loginProvider: String)
            = baseContract.myAccountRepository.externalLogin(accessToken, loginProvider, coroutineContext,
            { view.onTokensReceived(it.accessToken, it.refreshToken) },
            view::onLoginError)
}
