/*
 * Handles sign-up as a chain of asynchronous repository calls that share the presenter's
 * coroutineContext. registerUser sends the credentials, and on success it stores the returned
 * access and refresh tokens. saveAccount then fetches the account, and onRegisterSuccess logs that
 * account in, tells the view, and registers the device for push. A failure at either the register
 * step or the account fetch is passed to view.onRegisterError with its code and message.
 */
package com.ralvevex.app7282.fragment.account.signup

import android.content.Context
import com.ralvevex.app7282.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.account.acountmodel.Account
import com.ralvevex.app7282.model.push.RegisterGcmDeviceModel
import com.ralvevex.app7282.util.getDeviceId
import timber.log.Timber

class SignUpPresenter(val view: SignUpContract.View,
                      val context: Context,
                      menuController: MenuController) : SignUpContract.Presenter() {

    /**
     * These dependencies are read from menuController once, when the presenter is built, and the
     * same ones are used for every later call.
     */
    private val myAccountRepository = menuController.myAccountRepository
    private val appId = menuController.appId
    private val accountManager = menuController.accountManager

    private val appConfigRepository = menuController.appConfigRepository
    private val sharedPreferences = menuController.sharedPreferences

    override fun registerUser(email: String, password: String, deviceId: String) {
        Timber.d("registerUser")
        myAccountRepository.register(appId, email, password, deviceId, coroutineContext,
                {
                    // The tokens are stored before saveAccount starts, so the account fetch is
                    // only issued after they are saved.
                    accountManager.storeToken(it.accessToken, it.refreshToken)
                    saveAccount()
                },
                {
                    errorCode, errMessage ->
                    view.onRegisterError(errorCode, errMessage)
                })
    }

    private fun saveAccount() {
        Timber.d("saveAccount")
        myAccountRepository.getAccount(coroutineContext, this::onRegisterSuccess,
                {
                    errorCode, errMessage ->
                    view.onRegisterError(errorCode, errMessage)
                })
    }

    private fun onRegisterSuccess(account: Account) {

        // The user is logged in before the view is told, so the view sees a logged-in session when
        // it reacts.
        LoggedUserSessionHelper.logInUser(accountManager, account)

        view.onRegisterSuccess()

        sendRegistrationToServer()
    }

    private fun sendRegistrationToServer() {
        val regId = getDeviceId(context)
        // If no token is stored, or the stored value is null, an empty string is sent instead.
        val firebaseToken = sharedPreferences.getString("fire_base_token", "") ?: ""
        val registerRequestBody = RegisterGcmDeviceModel(firebaseToken, regId)
        // Both callbacks are empty, so the push registration's result is ignored and can't affect
        // a sign-up that has already been reported as successful.
        appConfigRepository.registerFcmDevice(registerRequestBody, coroutineContext, { }, { _, _ -> })
    }
}
