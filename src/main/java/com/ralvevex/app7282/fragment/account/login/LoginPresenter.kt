/*
 * Drives the login screen. requestLogin sends the credentials and stores the returned access and
 * refresh tokens. It then fetches the account, marks the user logged in, registers the device for
 * push messages and only then tells the view that login succeeded. A failure in either the login
 * call or the account fetch goes to the view's onLoginError. requestLoginTypes is a separate call
 * that loads the available login types for the view. Every repository call runs on the presenter's
 * coroutineContext and answers through success and error callbacks.
 */
package com.ralvevex.app7282.fragment.account.login

import android.content.Context
import android.content.SharedPreferences
import com.ralvevex.app7282.activity.base.BaseContract
import com.ralvevex.app7282.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app7282.component.AccountManager
import com.ralvevex.app7282.component.network.repository.AppConfigRepository
import com.ralvevex.app7282.component.network.repository.MyAccountRepository
import com.ralvevex.app7282.model.account.acountmodel.Account
import com.ralvevex.app7282.model.push.RegisterGcmDeviceModel
import com.ralvevex.app7282.util.getDeviceId
import timber.log.Timber

class LoginPresenter(private val view: LoginContract.View, private val context: Context, baseContract: BaseContract) : LoginContract.Presenter() {

    private val myAccountRepository: MyAccountRepository = baseContract.myAccountRepository
    private val appId: Int = baseContract.appId
    private val accountManager: AccountManager = baseContract.accountManager
    private val appConfigRepository: AppConfigRepository = baseContract.appConfigRepository
    private val sharedPreferences: SharedPreferences = baseContract.sharedPreferences

    private fun onAccountSaved(account: Account) {
        LoggedUserSessionHelper.logInUser(accountManager, account)
        // Push registration is only started here, so the view hears of success without waiting for
        // it.
        sendRegistrationToServer()
        view.onLoginSuccess()
    }

    override fun requestLogin(email: String, password: String) {
        myAccountRepository.login(
                appId,
                email, password,
                coroutineContext,
                { oAuth ->
                    accountManager.storeToken(oAuth.accessToken, oAuth.refreshToken)
                    // The account fetch starts only after the tokens are stored, so it follows a
                    // successful login.
                    saveAccount()
                }
        ) { code, error ->
            view.onLoginError(code, error)
        }
    }

    private fun sendRegistrationToServer() {
        val deviceId = getDeviceId(context)
        // When no token is saved under "fire_base_token", an empty string is sent together with
        // the device id.
        val registerGcmDeviceModel = RegisterGcmDeviceModel(sharedPreferences.getString("fire_base_token", "") ?: "", deviceId)
        // Both callbacks are empty, so a failed registration never reaches the view or changes the
        // login result.
        appConfigRepository.registerFcmDevice(registerGcmDeviceModel, coroutineContext, { }) { _, _ -> }
    }

    private fun saveAccount() {
        Timber.d("saveAccount")
        myAccountRepository.getAccount(coroutineContext, {
            account -> onAccountSaved(account)
        }) { code, error ->
            view.onLoginError(code, error)
        }
    }

    override fun requestLoginTypes() {
        myAccountRepository.getLoginTypes(coroutineContext, { loginTypes ->
            view.onGetLoginTypesSuccess(loginTypes)
        }) { code, error ->
            view.onGetLoginTypesError(code, error)
        }
    }

}
