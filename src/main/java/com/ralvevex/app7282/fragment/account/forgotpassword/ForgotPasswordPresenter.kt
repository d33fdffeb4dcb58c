/*
 * Connects the forgot-password view to the account repository. Each request passes the app id, the
 * email and the presenter's coroutineContext to forgotPassword, then sends the success callback to
 * onForgotRequestSuccess and the error callback to onForgotRequestError.
 */
package com.ralvevex.app7282.fragment.account.forgotpassword

import com.ralvevex.app7282.activity.menu.MenuController
import timber.log.Timber

class ForgotPasswordPresenter(private val view: ForgotPasswordContract.View,
                              menuController: MenuController)
    : ForgotPasswordContract.Presenter() {

    /**
     * Both the repository and the app id are read from the MenuController once, when the presenter
     * is built.
     */
    private val myAccountRepository = menuController.myAccountRepository
    private val appId = menuController.appId

    override fun requestForgotPassword(email: String) {
        Timber.d("requestForgotPassword")
        myAccountRepository.forgotPassword(appId, email, coroutineContext,
            {
                view.onForgotRequestSuccess()
            },
            { errorId, errorMsg ->
                view.onForgotRequestError(errorId, errorMsg)
            }
        )
    }
}
