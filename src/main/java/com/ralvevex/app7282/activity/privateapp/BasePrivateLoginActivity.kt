/*
 * Runs the shared login screen flow: subclasses supply the layout, the button colors and a
 * validator, and this class connects the email field, the password field and the login button to a
 * LoginPresenter. A button click runs the validator, and only when it passes does the class hide
 * the keyboard, start the button's progress animation and ask the presenter to log in. The
 * presenter answers through onLoginSuccess or onLoginError, and their UI follow-ups run through a
 * PendingUIExecutor built with the button's morphing time. The views come from the layout set in
 * onCreate, so they must not be used before that call.
 */
package com.ralvevex.app7282.activity.privateapp

import android.os.Bundle
import android.widget.EditText
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.base.BaseActivity
import com.ralvevex.app7282.activity.menu.MenuActivity
import com.ralvevex.app7282.fragment.account.login.LoginContract
import com.ralvevex.app7282.fragment.account.login.LoginPresenter
import com.ralvevex.app7282.model.network.LoginTypeModel
import com.ralvevex.app7282.util.PendingUIExecutor
import com.ralvevex.app7282.util.extension.android.hideKeyboard
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.util.validation.BaseValidator
import com.ralvevex.app7282.view.cpb.CircularProgressButton
import timber.log.Timber

abstract class BasePrivateLoginActivity: BaseActivity(), LoginContract.View {

    protected val emailEt by view<EditText>(R.id.email_edit)
    protected val passwordEt by view<EditText>(R.id.password_edit)
    protected val loginBtn by view<CircularProgressButton>(R.id.btn_login)

    /**
     * Read once per button click, before any login request is sent.
     */
    abstract val validationHelper: BaseValidator

    /**
     * Assigned in onCreate before the click listener is installed, so a click always finds it set.
     */
    protected lateinit var presenter: LoginContract.Presenter

    protected val afterMorphingExecutor = PendingUIExecutor(CPB_MORPHING_TIME)

    @LayoutRes
    abstract fun getLayoutRes(): Int

    @ColorInt
    abstract fun getLoginButtonFilledColor(): Int

    @ColorInt
    abstract fun getLoginButtonTextColor(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        setContentView(getLayoutRes())
        presenter = LoginPresenter(this, this, this)
        loginBtn.setIndeterminateProgressMode(true)
        loginBtn.setFilledStyle(getLoginButtonFilledColor())
        loginBtn.setTextColor(getLoginButtonTextColor())
        loginBtn.setOnClickListener({
            onMainButtonClicked()
        })
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        hideKeyboard()
    }

    private fun login() {
        Timber.d("login")
        hideKeyboard()
        val email = emailEt.text.toString()
        val password = passwordEt.text.toString()
        loginBtn.setProgressStart()
        presenter.requestLogin(email, password)
    }

    private fun onMainButtonClicked() {
        Timber.d("onMainButtonClicked")
        if (validationHelper.isValid()) {
            login()
        }
    }

    override fun onGetLoginTypesError(errorId: Int?, errorMsg: String?) {
    }

    override fun onGetLoginTypesSuccess(loginTypes: List<LoginTypeModel>) {
    }

    /**
     * The button shows success at once, while opening the menu screen and finishing this one wait
     * on the executor.
     */
    override fun onLoginSuccess() {
        Timber.d("onLoginSuccess")
        loginBtn.setProgressSuccess()
        afterMorphingExecutor.runPending {
            MenuActivity.start(this)
            finish()
        }
    }

    override fun onLoginError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onLoginError")
        // Unlike the success case, both the error state and the toast run through the executor, so
        // the button is not set to error at once.
        afterMorphingExecutor.runPending {
            loginBtn.setProgressError()
            showErrorToast(this@BasePrivateLoginActivity, errorId, errorMsg)
        }
    }

    companion object {
        private const val CPB_MORPHING_TIME = 1100L // CPB - CircularProgressButton
    }
}
